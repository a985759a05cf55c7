package render.layer;

import app.callbacks.AnimationHost;
import animation.Property;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import drawing.LayerPaint;
import keyframe.BaseKeyframeAnimation;
import keyframe.ValueCallbackAnimation;
import value.ValueCallback;

/**
 * Fills a solidWidth by solidHeight rectangle with the model's solid color.
 */
public final class SolidLayer extends BaseLayer {
    public final RectF rect = new RectF();
    public final LayerPaint paint = new LayerPaint();
    /**
     * Four corners as x,y pairs, reused on every draw instead of allocating a new array.
     */
    public final float[] points = new float[8];
    public final Path path = new Path();
    public final LayerModel solidModel;
    @Nullable public ValueCallbackAnimation colorAnimation;
    @Nullable public ValueCallbackAnimation colorFilterAnimation;

    public SolidLayer(AnimationHost animationHost, LayerModel layerModel) {
        super(animationHost, layerModel);
        this.solidModel = layerModel;
        // Alpha starts at 0. drawLayer sets the real alpha before each draw.
        paint.setAlpha(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(layerModel.solidColor);
    }

    @Override public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        rect.set(0.0f, 0.0f, (float) this.solidModel.solidWidth, (float) this.solidModel.solidHeight);
        // Mapping through the layer matrix means a rotated solid reports its enclosing
        // axis-aligned box.
        this.matrix.mapRect(this.rect);
        outBounds.set(this.rect);
    }

    @Override public final void addValueCallback(@Nullable ValueCallback callback, Object property) {
        super.addValueCallback(callback, property);
        if (property == Property.COLOR_FILTER) {
            if (callback == null) {
                this.colorFilterAnimation = null;
                return;
            }
            this.colorFilterAnimation = new ValueCallbackAnimation(callback, null);
        } else if (property == Property.COLOR) {
            if (callback == null) {
                this.colorAnimation = null;
                // Removing the color callback restores the model color, because drawLayer only
                // overwrites the paint color while a callback is set.
                this.paint.setColor(this.solidModel.solidColor);
                return;
            }
            this.colorAnimation = new ValueCallbackAnimation(callback, null);
        }
    }

    @Override public final void drawLayer(Canvas canvas, Matrix parentMatrix, int alpha) {
        int solidAlpha = Color.alpha(this.solidModel.solidColor);
        // A fully transparent model color skips drawing entirely, even when a color callback would
        // supply an opaque color.
        if (solidAlpha != 0) {
            int opacity;
            BaseKeyframeAnimation opacityAnimation = this.transform.opacity;
            if (opacityAnimation == null) {
                // With no opacity animation the layer is at full opacity, given as a percent.
                opacity = 100;
            } else {
                opacity = ((Integer)opacityAnimation.getValue()).intValue();
            }
            // Multiplies color alpha, opacity percent and parent alpha. For example, 255, 50 and
            // 128 give about 64, and the cast truncates toward zero.
            solidAlpha = (int) (((((float) solidAlpha) / 255.0f) * ((float) opacity) / 100.0f) * (((float) alpha) / 255.0f) * 255.0f);
            this.paint.setAlpha(solidAlpha);
            if (this.colorAnimation != null) {
                this.paint.setColor(((Integer) this.colorAnimation.getValue()).intValue());
            }
            if (this.colorFilterAnimation != null) {
                this.paint.setColorFilter((ColorFilter) this.colorFilterAnimation.getValue());
            }
            // Truncation can bring alpha to 0, so nothing is drawn then.
            if (solidAlpha > 0) {
                this.points[0] = 0.0f;
                this.points[1] = 0.0f;
                this.points[2] = (float) this.solidModel.solidWidth;
                this.points[3] = 0.0f;
                this.points[4] = (float) this.solidModel.solidWidth;
                this.points[5] = (float) this.solidModel.solidHeight;
                this.points[6] = 0.0f;
                this.points[7] = (float) this.solidModel.solidHeight;
                // Corners are mapped through parentMatrix here, so the path is already in canvas
                // coordinates.
                parentMatrix.mapPoints(this.points);
                this.path.reset();
                this.path.moveTo(this.points[0], this.points[1]);
                this.path.lineTo(this.points[2], this.points[3]);
                this.path.lineTo(this.points[4], this.points[5]);
                this.path.lineTo(this.points[6], this.points[7]);
                this.path.lineTo(this.points[0], this.points[1]);
                this.path.close();
                canvas.drawPath(this.path, this.paint);
            }
        }
    }
}
