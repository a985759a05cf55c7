// Stand-in for the SDK start-up (Firebase app initialisation): no SDK to start here.
package appinit;

import android.content.Context;

public final class AppInitializer {

    private AppInitializer() {
    }

    public static void initialize(Context context) {
    }
}
