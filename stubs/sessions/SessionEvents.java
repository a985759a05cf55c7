// Stand-in for a sessions SDK's event encoder reached only by the unused kinds of app.callbacks.MultiTaskCallback.
package sessions;

public final class SessionEvents {

    public static final Encoder SESSION_EVENT_ENCODER = new Encoder();

    private SessionEvents() {
    }

    public static final class Encoder {
        public String encode(SessionEvent event) {
            return String.valueOf(event);
        }
    }
}
