package retained;

/**
 * Lifecycle of a screen's retained component.
 */
public interface RetainedLifecycle {

    interface OnClearedListener {
        void onCleared();
    }

    void addOnClearedListener(OnClearedListener listener);

    void removeOnClearedListener(OnClearedListener listener);
}
