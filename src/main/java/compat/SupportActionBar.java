package compat;

import androidx.appcompat.app.ActionBar;

import base.TitleBar;

/**
 * The support action bar of the toolbar screens.
 */
public class SupportActionBar extends TitleBar {

    public SupportActionBar(ActionBar actionBar) {
        super(actionBar);
    }

    /** Makes the up arrow act as a home button. */
    public void applyHomeIndicator() {
        actionBar.setHomeButtonEnabled(true);
    }
}
