/*
 * Runs each command synchronously on the calling thread: every value of kind reaches a branch that
 * calls run directly, so exceptions propagate to the caller of execute.
 */
package executor;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

@SuppressWarnings({"unused", "RedundantSuppression", "SameParameterValue"})
public final class DirectExecutor implements Executor {
    public final int kind;

    public DirectExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(@NonNull Runnable command) {
        switch (kind) {
            case 1:
                command.run();
                break;

            default:
                command.run();
        }
    }
}
