package app.controlcenter.prefs;

import components.RetainedComponent;
import generated.GeneratedComponent;

/**
 * Base type of the retained-component injectors, extended by ActivityRetainedComponent.
 */
public abstract class ActivityRetainedInjector
    implements RetainedComponent,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3,
        GeneratedComponent {}
