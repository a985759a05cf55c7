/*
 * Narrows the base screen's binding methods to the type parameter VB, so a subclass gets its own
 * binding type back without casting. Each getter casts whatever BaseActivity stored from
 * inflateBinding in onCreate, and the cast is unchecked, so an override of inflateBinding must
 * return a VB.
 */
package base;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

/**
 * A screen with a typed binding: the same base, with the binding given as the screen's own type.
 */
public class BaseBindingActivity<VB extends ViewBinding> extends BaseActivity {

    @Override
    public VB inflateBinding(LayoutInflater inflater) {
        // null leaves the content view unset; screens with a layout override this.
        return null;
    }

    @Override
    public VB inflateViewBinding(LayoutInflater inflater) {
        return inflateBinding(inflater);
    }

    @SuppressWarnings("unchecked")
    @Override
    public VB getBinding() {
        return (VB) super.getBinding();
    }

    @SuppressWarnings("unchecked")
    @Override
    public VB binding() {
        return (VB) super.binding();
    }

    @SuppressWarnings("unchecked")
    @Override
    public VB viewBinding() {
        return (VB) super.viewBinding();
    }

    @SuppressWarnings("unchecked")
    @Override
    public VB getViewBinding() {
        return (VB) super.getViewBinding();
    }

    @SuppressWarnings("unchecked")
    @Override
    public VB requireBinding() {
        return (VB) super.requireBinding();
    }
}
