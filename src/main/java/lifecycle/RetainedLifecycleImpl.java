package lifecycle;

import java.util.HashSet;
import java.util.Set;

import retained.RetainedLifecycle;

/**
 * Keeps the listeners to tell when the retained component is cleared.
 */
public final class RetainedLifecycleImpl implements RetainedLifecycle {

    private final Set<OnClearedListener> listeners = new HashSet<>();

    @Override
    public void addOnClearedListener(OnClearedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeOnClearedListener(OnClearedListener listener) {
        listeners.remove(listener);
    }

    public void dispatchOnCleared() {
        for (OnClearedListener listener : new HashSet<>(listeners)) {
            listener.onCleared();
        }
    }
}
