// Stand-in for a loading-animation library's sprite (shortened name) reached only by the unused parts of androidx.activity.ToastHelper.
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
