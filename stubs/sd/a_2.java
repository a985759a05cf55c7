// Stand-in for the dots indicator's base view internals (shortened names) reached only by a dead branch of androidx.activity.SplashConsentTask.
package sd;

import android.widget.ImageView;

import java.util.ArrayList;

public class a_2 {

    public final ArrayList<ImageView> b = new ArrayList<>();
    public Pager i;
    public float f;

    public void a(int index) {
    }

    public void e() {
    }

    public void f() {
    }

    public Listener b() {
        return new Listener();
    }

    public static class Pager {
        public int getCount() {
            return 0;
        }

        public boolean d() {
            return false;
        }

        public void e() {
        }

        public void c(Listener listener) {
        }

        public int a() {
            return 0;
        }
    }

    public static class Listener {
        public void b(float offset, int position) {
        }
    }
}
