package lifecycle;

import retained.RetainedLifecycle;

/**
 * The lifecycle of a screen's retained component; the app registers nothing on it.
 */
public final class RetainedLifecycleImpl implements RetainedLifecycle {
}
