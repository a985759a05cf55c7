package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the toolbar buttons, containers and divider of this layout.
 */
public final class ButtonBarBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatButton button;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final FrameLayout overlay;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final AppCompatImageButton closeButton;
    @NonNull
    public final AppCompatImageButton doneButton;
    @NonNull
    public final AppCompatImageButton undoButton;
    @NonNull
    public final AppCompatImageButton redoButton;
    @NonNull
    public final AppCompatImageButton rotateButton;
    @NonNull
    public final View divider;
    /** The permission screen's name for redoButton. */
    @NonNull
    public final AppCompatImageButton phoneStateButton;

    /**
     * Parameters are positional. The five AppCompatImageButtons (close, done, undo, redo, rotate)
     * share one type, as do container and overlay. A swapped argument compiles and attaches a
     * handler to the wrong button.
     */
    public ButtonBarBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton button,
                            @NonNull FrameLayout container, @NonNull FrameLayout overlay,
                            @NonNull RelativeLayout toolbar, @NonNull AppCompatImageButton closeButton,
                            @NonNull AppCompatImageButton doneButton,
                            @NonNull AppCompatImageButton undoButton,
                            @NonNull AppCompatImageButton redoButton,
                            @NonNull AppCompatImageButton rotateButton, @NonNull View divider) {
        this.root = root;
        this.button = button;
        this.container = container;
        this.overlay = overlay;
        this.toolbar = toolbar;
        this.closeButton = closeButton;
        this.doneButton = doneButton;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.rotateButton = rotateButton;
        this.divider = divider;
        this.phoneStateButton = redoButton;
    }

    /**
     * Returns the ConstraintLayout root, typed as View.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }
}
