/*
 * Gathers RetainedComponent, the Hilt activity-builder and retained-lifecycle entry points and
 * GeneratedComponent into one abstract base that ActivityRetainedComponent extends.
 */
package app.controlcenter.prefs;

import components.RetainedComponent;
import generated.GeneratedComponent;

public abstract class ActivityRetainedInjector
    implements RetainedComponent,
        dagger.hilt.android.internal.managers.ActivityEntryPoints.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.RetainedEntryPoints.ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {}
