package com.applovin.impl.sdk.nativeAd

import adapter.ControlItemAdapter

/**
 * Carries the screen (target) that owns the favourites list, for the rows' remove buttons.
 */
class RemoveControlListener(@JvmField val target: Any, @JvmField val kind: Int) : ControlItemAdapter.ControlItemListener
