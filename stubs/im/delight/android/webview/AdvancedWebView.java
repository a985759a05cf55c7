// Stand-in for AdvancedWebView (im.delight.android:webview, JitPack only): a WebView with the fields and calls the app uses.
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class AdvancedWebView extends WebView {
    public WeakReference<Activity> mActivity;
    public Listener mListener;
    public int mRequestCodeFilePicker;

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /** The file picker's answer, which the host activity hands on; this stand-in has no file chooser, so it keeps nothing. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /** The page callbacks; the app overrides none and this stand-in calls none. */
    public interface Listener {
    }
}
