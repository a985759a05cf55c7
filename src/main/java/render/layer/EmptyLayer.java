package render.layer;

import app.callbacks.AnimationHost;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class EmptyLayer extends BaseLayer {
    public EmptyLayer(AnimationHost animationHost, LayerModel layerModel) {
        super(animationHost, layerModel);
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // Overwrites whatever the base call put into outBounds, so this layer always reports
        // zero-size bounds.
        outBounds.set(0.0f,0.0f,0.0f,0.0f);
    }

    /**
     * Draws nothing; the layer has no content of its own.
     */
    @Override
    public final void drawLayer(Canvas canvas, Matrix parentMatrix, int alpha) {
    }
}
