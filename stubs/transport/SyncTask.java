// Stand-in for a transport library's synchronisation task reached only by the unused kinds of app.callbacks.MultiTaskCallback.
package transport;

public interface SyncTask {

    Object perform();
}
