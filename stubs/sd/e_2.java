// Stand-in for a dots indicator helper (shortened name) reached only by a dead branch of androidx.activity.SplashConsentTask.
package sd;

import android.view.View;

public class e_2 {

    public static void a(int width, View view) {
    }
}
