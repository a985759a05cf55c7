package render.layer;

import app.callbacks.AnimationCallbacks;
import app.callbacks.AnimationHost;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import content.ContentGroup;
import keypath.KeyPath;
import model.ContainerModel;
import model.FlashHolder;
import text.TextProperties;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Layer whose drawing, bounds and key-path lookup all go through one ContentGroup.
 */
public final class CompositionLayer extends BaseLayer {
    public final ContentGroup contents;
    public final CompositionModel composition;

    public CompositionLayer(
            AnimationCallbacks callbacksHost,
            AnimationHost animationHost,
            CompositionModel compositionModel,
            LayerModel layerModel) {
        super(animationHost, layerModel);
        composition = compositionModel;
        ContainerModel containerModel = new ContainerModel("__container", layerModel.name, false);
        contents = new ContentGroup(animationHost, this, containerModel, callbacksHost);
        // The group starts with two empty lists, not null, so drawing and bounds work on empty
        // content.
        contents.setContents(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // Child bounds use this layer's matrix field rather than parentMatrix.
        contents.getBounds(outBounds, matrix, applyParents);
    }

    @Override
    public final void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int alpha) {
        contents.draw(canvas, parentMatrix, alpha);
    }

    @Nullable @Override
    public final FlashHolder getMatteAnimation() {
        // The layer's own matte wins. The composition's layer model is only a fallback, and null
        // means neither has one.
        FlashHolder matte = layerModel.matteAnimation;
        if (matte != null) {
            return matte;
        } else if (composition.layerModel.matteAnimation != null) {
            return composition.layerModel.matteAnimation;
        }
        return null;
    }

    @Nullable @Override
    public final TextProperties getTextProperties() {
        // Same rule as the matte: the layer's own value first, then the composition's, then null.
        TextProperties textProperties = layerModel.textProperties;
        if (textProperties != null) {
            return textProperties;
        } else if (composition.layerModel.textProperties != null) {
            return composition.layerModel.textProperties;
        }
        return null;
    }

    @Override public final void resolveChildKeyPath(KeyPath keyPath, int depth, ArrayList accumulator, KeyPath partialKeyPath) {
        contents.resolveKeyPath(keyPath, depth, accumulator, partialKeyPath);
    }
}
