/*
 * Looks up a work spec by id and, when it exists and its b() check passes, records it in the
 * processor's collections while holding the processor's lock.
 */
package work;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import t2.p_2;
import t2.r;

@SuppressWarnings("unused")
public final class ForegroundStartRunnable implements Runnable {
    @NonNull
    public final androidx.work.impl.foreground.a_2 processor;

    @NonNull
    public final WorkDatabase workDatabase;

    @NonNull
    public final String workSpecId;

    public ForegroundStartRunnable(@NonNull androidx.work.impl.foreground.a_2 processor,
                                   @NonNull WorkDatabase workDatabase, @NonNull String workSpecId) {
        this.processor = processor;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        final p_2 workSpec = ((r) workDatabase.n()).i(workSpecId);
        // A missing spec, or one whose b() returns false, ends the run without touching the
        // processor.
        if (workSpec == null || !workSpec.b()) return;

        // Holding processor.f makes the put into i, the add to j and the k.b call on j a single
        // step with respect to any other code that locks f.
        synchronized (processor.f) {
            processor.i.put(workSpecId, workSpec);
            processor.j.add(workSpec);
            processor.k.b(processor.j);
        }
    }
}
