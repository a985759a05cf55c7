package app.engine;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import options.Options;
import pools.Pool;
import recycling.FactoryPools;
import util.Preconditions;

/**
 * Tries each decode path in list order and returns the first resource produced; fails only when
 * every path yields nothing.
 */
public final class LoadPath<Data, ResourceType, Transcode> {
    public final String failureMessage;
    public final List<? extends DecodePath<Data, ResourceType, Transcode>> decodePaths;
    public final Pool<List<Throwable>> pool;

    public LoadPath(
            Class<Data> dataClass,
            Class<ResourceType> resourceClass,
            Class<Transcode> transcodeClass,
            List<DecodePath<Data, ResourceType, Transcode>> decodePaths,
            FactoryPools.FactoryPool listPool) {
        this.pool = listPool;
        // An empty list is rejected here, because a load with no paths could never succeed.
        if (decodePaths.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        this.decodePaths = decodePaths;
        failureMessage =
                "Failed LoadPath{"
                        + dataClass.getSimpleName()
                        + "->"
                        + resourceClass.getSimpleName()
                        + "->"
                        + transcodeClass.getSimpleName()
                        + "}";
    }

    public final Resource<Transcode> load(
            int width,
            int height,
            @NonNull Options options,
            com.bumptech.glide.load.data.e_2 rewinder,
            DecodeJob.DecodeCallback callback)
            throws LoadFailedException {
        // The failure list is borrowed from the pool and handed back in the finally block, on
        // success and on failure alike.
        List<Throwable> throwables = pool.acquire();
        Preconditions.checkNotNull(throwables);
        try {
            Resource<Transcode> result = null;
            for (int i = 0, size = decodePaths.size(); i < size; i++) {
                DecodePath<Data, ResourceType, Transcode> path = decodePaths.get(i);
                try {
                    // A LoadFailedException from one path is recorded and the next path is tried;
                    // any other exception ends the load at once.
                    result = path.decode(width, height, options, rewinder, callback);
                } catch (LoadFailedException e) {
                    throwables.add(e);
                }
                if (result != null) {
                    break;
                }
            }

            if (result == null) {
                // The pooled list is released in the finally block, so the exception gets its own
                // copy.
                throw new LoadFailedException(failureMessage, new ArrayList<>(throwables));
            }

            return result;
        } finally {
            pool.release(throwables);
        }
    }

    @Override
    public final String toString() {
        return "LoadPath{" + "decodePaths=" + Arrays.toString(decodePaths.toArray()) + '}';
    }
}
