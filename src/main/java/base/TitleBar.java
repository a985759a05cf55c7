/*
 * Wraps the support action bar, so the screens get a TitleBar from
 * BaseActivity.getSupportActionBar, which builds a new wrapper on each call or returns null when
 * there is no bar. Each override here passes straight to the wrapped actionBar and keeps no state
 * of its own, so separate wrappers of the same bar stay in step.
 */
package base;

import androidx.appcompat.app.ActionBar;

/**
 * The screen's support action bar as the screens use it: the real one, with two shortcuts for the
 * toolbar setups of the settings screens. It hands on the abstract members and the options-menu
 * calls that AppCompatActivity makes through getSupportActionBar.
 */
public class TitleBar extends ActionBar {

    /**
     * The AppCompat bar that every call goes to; BaseActivity builds a wrapper only around a bar
     * that is not null.
     */
    public final ActionBar actionBar;

    public TitleBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Hides the screen title (the toolbar holds its own title view). */
    public void hideTitle() {
        actionBar.setDisplayShowTitleEnabled(false);
    }

    /** Hides the logo next to the up arrow. */
    public void hideLogo() {
        actionBar.setDisplayUseLogoEnabled(false);
    }

    /**
     * Custom views, icons and logos are set on the wrapped bar; a custom view shows only once
     * setDisplayShowCustomEnabled(true) or the matching display option is set.
     */
    @Override
    public void setCustomView(android.view.View view) {
        actionBar.setCustomView(view);
    }

    @Override
    public void setCustomView(android.view.View view, ActionBar.LayoutParams layoutParams) {
        actionBar.setCustomView(view, layoutParams);
    }

    @Override
    public void setCustomView(int resId) {
        actionBar.setCustomView(resId);
    }

    @Override
    public void setIcon(int resId) {
        actionBar.setIcon(resId);
    }

    @Override
    public void setIcon(android.graphics.drawable.Drawable icon) {
        actionBar.setIcon(icon);
    }

    @Override
    public void setLogo(int resId) {
        actionBar.setLogo(resId);
    }

    @Override
    public void setLogo(android.graphics.drawable.Drawable logo) {
        actionBar.setLogo(logo);
    }

    /**
     * List and tab navigation take effect only in the matching mode set through setNavigationMode.
     */
    @Override
    public void setListNavigationCallbacks(android.widget.SpinnerAdapter adapter, ActionBar.OnNavigationListener callback) {
        actionBar.setListNavigationCallbacks(adapter, callback);
    }

    @Override
    public void setSelectedNavigationItem(int position) {
        actionBar.setSelectedNavigationItem(position);
    }

    @Override
    public int getSelectedNavigationIndex() {
        return actionBar.getSelectedNavigationIndex();
    }

    @Override
    public int getNavigationItemCount() {
        return actionBar.getNavigationItemCount();
    }

    @Override
    public void setTitle(java.lang.CharSequence title) {
        actionBar.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        actionBar.setTitle(resId);
    }

    @Override
    public void setSubtitle(java.lang.CharSequence subtitle) {
        actionBar.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        actionBar.setSubtitle(resId);
    }

    @Override
    public void setDisplayOptions(int options) {
        actionBar.setDisplayOptions(options);
    }

    /**
     * Only the bits in mask change; for example, options DISPLAY_SHOW_TITLE with mask
     * DISPLAY_SHOW_TITLE | DISPLAY_HOME_AS_UP turns the title on and the up arrow off and leaves
     * every other option as it was.
     */
    @Override
    public void setDisplayOptions(int options, int mask) {
        actionBar.setDisplayOptions(options, mask);
    }

    @Override
    public void setDisplayUseLogoEnabled(boolean useLogo) {
        actionBar.setDisplayUseLogoEnabled(useLogo);
    }

    @Override
    public void setDisplayShowHomeEnabled(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    @Override
    public void setDisplayShowTitleEnabled(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }

    @Override
    public void setDisplayShowCustomEnabled(boolean showCustom) {
        actionBar.setDisplayShowCustomEnabled(showCustom);
    }

    @Override
    public void setBackgroundDrawable(android.graphics.drawable.Drawable background) {
        actionBar.setBackgroundDrawable(background);
    }

    @Override
    public android.view.View getCustomView() {
        return actionBar.getCustomView();
    }

    @Override
    public java.lang.CharSequence getTitle() {
        return actionBar.getTitle();
    }

    @Override
    public java.lang.CharSequence getSubtitle() {
        return actionBar.getSubtitle();
    }

    @Override
    public int getNavigationMode() {
        return actionBar.getNavigationMode();
    }

    @Override
    public void setNavigationMode(int mode) {
        actionBar.setNavigationMode(mode);
    }

    @Override
    public int getDisplayOptions() {
        return actionBar.getDisplayOptions();
    }

    /**
     * The tab comes from the wrapped bar, so it can be handed back to the addTab overloads here.
     */
    @Override
    public ActionBar.Tab newTab() {
        return actionBar.newTab();
    }

    @Override
    public void addTab(ActionBar.Tab tab) {
        actionBar.addTab(tab);
    }

    @Override
    public void addTab(ActionBar.Tab tab, boolean setSelected) {
        actionBar.addTab(tab, setSelected);
    }

    @Override
    public void addTab(ActionBar.Tab tab, int position) {
        actionBar.addTab(tab, position);
    }

    @Override
    public void addTab(ActionBar.Tab tab, int position, boolean setSelected) {
        actionBar.addTab(tab, position, setSelected);
    }

    @Override
    public void removeTab(ActionBar.Tab tab) {
        actionBar.removeTab(tab);
    }

    @Override
    public void removeTabAt(int position) {
        actionBar.removeTabAt(position);
    }

    @Override
    public void removeAllTabs() {
        actionBar.removeAllTabs();
    }

    @Override
    public void selectTab(ActionBar.Tab tab) {
        actionBar.selectTab(tab);
    }

    @Override
    public ActionBar.Tab getSelectedTab() {
        return actionBar.getSelectedTab();
    }

    @Override
    public ActionBar.Tab getTabAt(int index) {
        return actionBar.getTabAt(index);
    }

    @Override
    public int getTabCount() {
        return actionBar.getTabCount();
    }

    @Override
    public int getHeight() {
        return actionBar.getHeight();
    }

    @Override
    public void show() {
        actionBar.show();
    }

    @Override
    public void hide() {
        actionBar.hide();
    }

    @Override
    public boolean isShowing() {
        return actionBar.isShowing();
    }

    /**
     * Listeners are registered on the wrapped bar, so one added through one wrapper can be removed
     * through a later wrapper of the same bar.
     */
    @Override
    public void addOnMenuVisibilityListener(ActionBar.OnMenuVisibilityListener listener) {
        actionBar.addOnMenuVisibilityListener(listener);
    }

    @Override
    public void removeOnMenuVisibilityListener(ActionBar.OnMenuVisibilityListener listener) {
        actionBar.removeOnMenuVisibilityListener(listener);
    }

    /**
     * These return the wrapped bar's result, and AppCompatActivity reads it to tell whether the
     * bar took the menu call; with false, it handles the menu itself.
     */
    @Override
    public boolean openOptionsMenu() {
        return actionBar.openOptionsMenu();
    }

    @Override
    public boolean closeOptionsMenu() {
        return actionBar.closeOptionsMenu();
    }

    @Override
    public boolean onMenuKeyEvent(android.view.KeyEvent event) {
        // true means the wrapped bar used the menu key event.
        return actionBar.onMenuKeyEvent(event);
    }
}
