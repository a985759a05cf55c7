package com.applovin.impl.sdk.nativeAd

import adapter.ControlItemAdapter

/**
 * Carries the screen (c) that owns the favourites list, for the rows' remove buttons.
 */
class d_2(@JvmField val c: Any, @JvmField val d: Int) : ControlItemAdapter.ControlItemListener
