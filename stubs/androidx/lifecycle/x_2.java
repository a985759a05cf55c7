// Stand-in for ProcessLifecycleOwner's internals (shortened name) reached only by a dead branch of androidx.activity.SplashConsentTask.
package androidx.lifecycle;

public class x_2 {

    public i_2 h = new i_2();
    public int b;
    public int c;
    public boolean d;
    public boolean f;
}
