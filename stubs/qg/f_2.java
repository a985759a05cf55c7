// Stand-in for a serialization library's JSON configuration (shortened name) reached only by the unused parts of androidx.activity.ToastHelper.
package qg;

public class f_2 {

    public f_2(boolean a, boolean c, boolean d, boolean e, boolean f, boolean b, String g,
            boolean h, boolean i, String j, boolean k, boolean l) {
    }
}
