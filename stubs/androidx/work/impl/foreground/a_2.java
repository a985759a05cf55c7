// Stand-in for WorkManager's foreground processor (shortened name), used only by the unused work/ForegroundStartRunnable copy.
package androidx.work.impl.foreground;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import t2.p_2;

public class a_2 {

    public final Object f = new Object();
    public final Map<String, p_2> i = new HashMap<>();
    public final Set<p_2> j = new HashSet<>();
    public final Tracker k = new Tracker();

    public static class Tracker {
        public void b(Iterable<p_2> workSpecs) {
        }
    }
}
