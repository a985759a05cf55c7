package base;

import androidx.appcompat.app.ActionBar;

/**
 * The screen's support action bar as the screens use it: the real one, with two shortcuts for the
 * toolbar setups of the settings screens. It hands on the abstract members and the options-menu
 * calls that AppCompatActivity makes through getSupportActionBar.
 */
public class TitleBar extends ActionBar {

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

    @Override
    public void setCustomView(android.view.View a0) {
        actionBar.setCustomView(a0);
    }

    @Override
    public void setCustomView(android.view.View a0, ActionBar.LayoutParams a1) {
        actionBar.setCustomView(a0, a1);
    }

    @Override
    public void setCustomView(int a0) {
        actionBar.setCustomView(a0);
    }

    @Override
    public void setIcon(int a0) {
        actionBar.setIcon(a0);
    }

    @Override
    public void setIcon(android.graphics.drawable.Drawable a0) {
        actionBar.setIcon(a0);
    }

    @Override
    public void setLogo(int a0) {
        actionBar.setLogo(a0);
    }

    @Override
    public void setLogo(android.graphics.drawable.Drawable a0) {
        actionBar.setLogo(a0);
    }

    @Override
    public void setListNavigationCallbacks(android.widget.SpinnerAdapter a0, ActionBar.OnNavigationListener a1) {
        actionBar.setListNavigationCallbacks(a0, a1);
    }

    @Override
    public void setSelectedNavigationItem(int a0) {
        actionBar.setSelectedNavigationItem(a0);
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
    public void setTitle(java.lang.CharSequence a0) {
        actionBar.setTitle(a0);
    }

    @Override
    public void setTitle(int a0) {
        actionBar.setTitle(a0);
    }

    @Override
    public void setSubtitle(java.lang.CharSequence a0) {
        actionBar.setSubtitle(a0);
    }

    @Override
    public void setSubtitle(int a0) {
        actionBar.setSubtitle(a0);
    }

    @Override
    public void setDisplayOptions(int a0) {
        actionBar.setDisplayOptions(a0);
    }

    @Override
    public void setDisplayOptions(int a0, int a1) {
        actionBar.setDisplayOptions(a0, a1);
    }

    @Override
    public void setDisplayUseLogoEnabled(boolean a0) {
        actionBar.setDisplayUseLogoEnabled(a0);
    }

    @Override
    public void setDisplayShowHomeEnabled(boolean a0) {
        actionBar.setDisplayShowHomeEnabled(a0);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean a0) {
        actionBar.setDisplayHomeAsUpEnabled(a0);
    }

    @Override
    public void setDisplayShowTitleEnabled(boolean a0) {
        actionBar.setDisplayShowTitleEnabled(a0);
    }

    @Override
    public void setDisplayShowCustomEnabled(boolean a0) {
        actionBar.setDisplayShowCustomEnabled(a0);
    }

    @Override
    public void setBackgroundDrawable(android.graphics.drawable.Drawable a0) {
        actionBar.setBackgroundDrawable(a0);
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
    public void setNavigationMode(int a0) {
        actionBar.setNavigationMode(a0);
    }

    @Override
    public int getDisplayOptions() {
        return actionBar.getDisplayOptions();
    }

    @Override
    public ActionBar.Tab newTab() {
        return actionBar.newTab();
    }

    @Override
    public void addTab(ActionBar.Tab a0) {
        actionBar.addTab(a0);
    }

    @Override
    public void addTab(ActionBar.Tab a0, boolean a1) {
        actionBar.addTab(a0, a1);
    }

    @Override
    public void addTab(ActionBar.Tab a0, int a1) {
        actionBar.addTab(a0, a1);
    }

    @Override
    public void addTab(ActionBar.Tab a0, int a1, boolean a2) {
        actionBar.addTab(a0, a1, a2);
    }

    @Override
    public void removeTab(ActionBar.Tab a0) {
        actionBar.removeTab(a0);
    }

    @Override
    public void removeTabAt(int a0) {
        actionBar.removeTabAt(a0);
    }

    @Override
    public void removeAllTabs() {
        actionBar.removeAllTabs();
    }

    @Override
    public void selectTab(ActionBar.Tab a0) {
        actionBar.selectTab(a0);
    }

    @Override
    public ActionBar.Tab getSelectedTab() {
        return actionBar.getSelectedTab();
    }

    @Override
    public ActionBar.Tab getTabAt(int a0) {
        return actionBar.getTabAt(a0);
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

    @Override
    public void addOnMenuVisibilityListener(ActionBar.OnMenuVisibilityListener a0) {
        actionBar.addOnMenuVisibilityListener(a0);
    }

    @Override
    public void removeOnMenuVisibilityListener(ActionBar.OnMenuVisibilityListener a0) {
        actionBar.removeOnMenuVisibilityListener(a0);
    }

    @Override
    public boolean openOptionsMenu() {
        return actionBar.openOptionsMenu();
    }

    @Override
    public boolean closeOptionsMenu() {
        return actionBar.closeOptionsMenu();
    }

    @Override
    public boolean onMenuKeyEvent(android.view.KeyEvent a0) {
        return actionBar.onMenuKeyEvent(a0);
    }
}
