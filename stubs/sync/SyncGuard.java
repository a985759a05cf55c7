// Stand-in for a push SDK's guarded section reached only by the unused kinds of app.callbacks.MultiTaskCallback.
package sync;

public final class SyncGuard {

    private SyncGuard() {
    }

    public interface Section<T> {
        T execute();
    }
}
