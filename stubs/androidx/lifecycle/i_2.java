// Stand-in for a lifecycle registry and its events (shortened names) reached only by a dead branch of androidx.activity.SplashConsentTask.
package androidx.lifecycle;

public class i_2 {

    public void f(a_2 event) {
    }

    public enum a_2 {
        ON_PAUSE, ON_STOP
    }
}
