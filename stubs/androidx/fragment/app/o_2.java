// Stand-in for an arithmetic helper (shortened name) reached only by the unused parts of androidx.activity.ToastHelper.
package androidx.fragment.app;

public class o_2 {

    public static int a(char ch, int offset, int base, int add) {
        return ch + offset + base + add;
    }
}
