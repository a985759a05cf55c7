package j5;

import androidx.viewbinding.ViewBinding;

/**
 * The typed-binding screen base under another name (same as base.BaseBindingActivity).
 */
public class BaseActivity<VB extends ViewBinding> extends base.BaseBindingActivity<VB> {
}
