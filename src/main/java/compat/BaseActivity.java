package compat;

/**
 * The screen base of the toolbar screens (same as base.BaseActivity, with their action bar type).
 */
public class BaseActivity extends base.BaseActivity {

    @Override
    public SupportActionBar getSupportActionBar() {
        androidx.appcompat.app.ActionBar actionBar = getDelegate().getSupportActionBar();
        return actionBar == null ? null : new SupportActionBar(actionBar);
    }
}
