// Stand-in for a push SDK's hook callback reached only by the unused kinds of app.callbacks.MultiTaskCallback.
package hooks;

public final class Hooks {

    private Hooks() {
    }

    public interface Callback {
    }
}
