// Stand-in for a barcode library's encoder helpers (shortened name) reached only by the unused parts of androidx.activity.ToastHelper.
package a7;

public class a_2 {

    public static int j(String message, int startPosition, int currentMode) {
        return 0;
    }

    public static boolean h(char ch) {
        return ch >= 128 && ch <= 255;
    }
}
