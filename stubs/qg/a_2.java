// Stand-in for a serialization library's JSON instance (shortened name) reached only by the unused parts of androidx.activity.ToastHelper.
package qg;

public class a_2 {

    public static final a_2 d = new a_2();
}
