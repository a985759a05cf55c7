// Stand-in for a hashing helper (shortened name) reached only by the unused parts of androidx.activity.ToastHelper.
package androidx.appcompat.widget;

public class n_2 {

    public static int m(Object key) {
        return key == null ? 0 : key.hashCode();
    }
}
