// Stand-in for Firebase Remote Config's background-task holder: its work item.
package sync;

public final class TaskListenerHolder {

    private TaskListenerHolder() {
    }

    public interface Callback {
        Object execute();
    }
}
