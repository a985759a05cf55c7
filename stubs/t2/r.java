// Stand-in for WorkManager's work-spec table (shortened name), used only by the unused work/ForegroundStartRunnable copy.
package t2;

public interface r {

    p_2 i(String id);
}
