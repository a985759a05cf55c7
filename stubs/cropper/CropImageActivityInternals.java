// Stand-in for the image cropper activity's shortened internals (t = pick-image result, h = last camera uri) reached only by the unused kinds of app.callbacks.MultiTaskCallback.
package cropper;

import android.net.Uri;

public class CropImageActivityInternals {

    public Uri h;

    public void t(Uri uri) {
    }
}
