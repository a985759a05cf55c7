package retained;

/**
 * Lifecycle of a screen's retained component.
 */
public interface RetainedLifecycle {
}
