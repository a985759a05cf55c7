package app.intro;

/**
 * The screen base under another name (same as base.BaseActivity).
 */
public class BaseActivity extends base.BaseActivity {
}
