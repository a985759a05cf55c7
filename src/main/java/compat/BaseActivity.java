package compat;

/**
 * The screen base of the toolbar screens (same as base.BaseActivity, with their action bar type).
 */
public class BaseActivity extends base.BaseActivity {

    @Override
    public SupportActionBar getSupportActionBar() {
        androidx.appcompat.app.ActionBar actionBar = super.getSupportActionBar();
        return actionBar == null ? null : new SupportActionBar(((base.TitleBar) actionBar).actionBar);
    }
}
