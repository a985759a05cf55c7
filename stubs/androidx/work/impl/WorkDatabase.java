// Stand-in for WorkManager's database, used only by the unused work/ForegroundStartRunnable copy.
package androidx.work.impl;

public abstract class WorkDatabase {

    /** The work-spec table. */
    public abstract Object n();
}
