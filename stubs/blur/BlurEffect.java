// Stand-in for the Blurry library under the renamed form this code uses; the blur itself is done by jp.wasabeef.blurry.Blurry.
package blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.wasabeef.blurry.Blurry;

public final class BlurEffect {
    /** Tag of the overlay view that applyTo adds. */
    public static final String TAG = "e";
    public static int initFlag = 0;

    private BlurEffect() {
    }

    /** Blurs what the view group shows and lays the result over it as an ImageView tagged TAG. */
    public static final class BlurEffectBuilder {
        public final Context context;
        public final BlurParams blurParams = new BlurParams();
        /** Blurry's background-blur flag; this stand-in blurs at once either way. */
        public boolean async;
        /** Fades the overlay in over duration ms. */
        public boolean animate;
        public int duration = 300;

        public BlurEffectBuilder(Context context) {
            this.context = context;
        }

        public void applyTo(ViewGroup target) {
            Bitmap blurred = Blurry.with(context).radius(blurParams.radius).sampling(blurParams.sampling).capture(target).get();
            ImageView overlay = new ImageView(context);
            overlay.setTag(TAG);
            overlay.setScaleType(ImageView.ScaleType.FIT_XY);
            overlay.setImageDrawable(new BitmapDrawable(context.getResources(), blurred));
            target.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (animate) {
                overlay.setAlpha(0f);
                overlay.animate().alpha(1f).setDuration(duration).start();
            }
        }
    }

    /** Blurs a bitmap into an ImageView. */
    public static final class BitmapComposer {
        private final Context context;
        private final Bitmap bitmap;
        private final BlurParams params;

        public BitmapComposer(Context context, Bitmap bitmap, BlurParams params, boolean async) {
            this.context = context;
            this.bitmap = bitmap;
            this.params = params;
        }

        public void into(ImageView target) {
            Blurry.with(context).radius(params.radius).sampling(params.sampling).from(bitmap).into(target);
        }
    }

}
