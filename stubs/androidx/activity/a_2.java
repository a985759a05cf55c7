// Stand-in for androidx.activity's API 34 back-event accessors (shortened name), used only by the unused BackEventCompat copy.
package androidx.activity;

import android.window.BackEvent;

public final class a_2 {

    public static final a_2 a = new a_2();

    private a_2() {
    }

    public float b(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    public int c(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }

    public float d(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public float e(BackEvent backEvent) {
        return backEvent.getTouchY();
    }
}
