// Stand-in for the Blurry library under the second renamed form this code uses; it hands on to blur.BlurEffect (and so to Blurry).
package df;

import android.content.Context;
import android.view.ViewGroup;

public final class BlurEffect {
    public static int mode = 0;

    private BlurEffect() {
    }

    public static final class BlurEffectBuilder {
        public final Context context;
        public final BlurParams params = new BlurParams();
        public boolean async;
        public boolean animate;
        public int duration = 300;

        public BlurEffectBuilder(Context context) {
            this.context = context;
        }

        public void applyTo(ViewGroup target) {
            blur.BlurEffect.BlurEffectBuilder builder = new blur.BlurEffect.BlurEffectBuilder(context);
            builder.blurParams.maxRadius = params.radius;
            builder.blurParams.minRadius = params.sampling;
            builder.attachToView = async;
            builder.shouldStartSharedTransition = animate;
            builder.duration = duration;
            builder.applyTo(target);
        }
    }
}
