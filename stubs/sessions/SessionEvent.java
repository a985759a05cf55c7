// Stand-in for a sessions SDK's event reached only by the unused kinds of app.callbacks.MultiTaskCallback.
package sessions;

public class SessionEvent {
}
