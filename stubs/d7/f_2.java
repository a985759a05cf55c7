// Stand-in for a loading-animation library's sprite (shortened name) reached only by the unused parts of androidx.activity.a0_2.
package d7;

public class f_2 {

    public boolean isRunning() {
        return false;
    }

    public void start() {
    }

    public void stop() {
    }
}
