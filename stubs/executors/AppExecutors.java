// Stand-in for Firebase's background executor holder.
package executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private AppExecutors() {
    }
}
