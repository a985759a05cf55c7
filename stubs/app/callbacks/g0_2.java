// Stand-in for the animation library's drawable (shortened name) reached only by a dead branch of androidx.activity.SplashConsentTask.
package app.callbacks;

import java.util.concurrent.Semaphore;

public class g0_2 {

    public final Semaphore M = new Semaphore(1);
    public Layer r;
    public Animator c = new Animator();

    public static class Layer {
        public void t(float progress) {
        }
    }

    public static class Animator {
        public float d() {
            return 0f;
        }
    }
}
