// The real androidx.activity ActivityResultCallback under its shortened name (result method a).
package androidx.activity.result;

public interface b_2<O> extends ActivityResultCallback<O> {

    void a(O result);

    @Override
    default void onActivityResult(O result) {
        a(result);
    }
}
