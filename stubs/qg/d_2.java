// Stand-in for a serialization library's JSON builder (shortened name) reached only by the unused parts of androidx.activity.ToastHelper.
package qg;

public class d_2 {

    public boolean a;
    public boolean b;
    public boolean c;
    public boolean d;
    public boolean e;
    public boolean f;
    public String g = "    ";
    public boolean h;
    public boolean i;
    public String j = "type";
    public boolean k;
    public boolean l;
    public Object m;

    public d_2(a_2 json) {
    }
}
