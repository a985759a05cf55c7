// Stand-in for an androidx.activity internal (shortened name) reached only by a dead branch of androidx.activity.SplashConsentTask.
package androidx.activity;

public class m_2 {

    public static void b(m_2 target) {
    }
}
