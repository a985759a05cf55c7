// Stand-in for a barcode library's encoder context (shortened name) reached only by the unused parts of androidx.activity.ToastHelper.
package pc;

public class d_2 {

    public final String a;
    public final StringBuilder codewords = new StringBuilder();
    public int f;
    public int g;

    public d_2(String message) {
        this.a = message;
    }

    public char b() {
        return a.charAt(f);
    }

    public void e(char codeword) {
        codewords.append(codeword);
    }
}
