// Stand-in for a serialization library's JSON implementation (shortened name) reached only by the unused parts of androidx.activity.ToastHelper.
package qg;

public class t_2 {

    public t_2(f_2 configuration, Object module) {
    }
}
