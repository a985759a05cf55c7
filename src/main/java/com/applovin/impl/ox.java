package com.applovin.impl;

import app.ads.AppSelectListener;

/**
 * The app chooser's pick callback.
 */
public interface ox extends AppSelectListener {
}
