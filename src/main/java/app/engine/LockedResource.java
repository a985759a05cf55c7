package app.engine;

import androidx.annotation.NonNull;

import recycling.FactoryPools;
import recycling.StateVerifier;

/**
 * Wraps a resource so that a recycle requested while locked is held back until unlock.
 */
public final class LockedResource<Z> implements Resource<Z>, FactoryPools.Poolable {
    public static final FactoryPools.FactoryPool POOL =
            FactoryPools.create(20, new FactoryPools.Factory() {
                @Override
                public final LockedResource<?> create() {
                    return new LockedResource<>();
                }
            });

    public final StateVerifier.DefaultStateVerifier stateVerifier = new StateVerifier.DefaultStateVerifier();
    public boolean isLocked;
    public boolean isRecycled;
    public Resource<Z> resource;

    public LockedResource() {
    }

    /**
     * While locked, this only marks the resource as recycled; the inner resource is recycled and
     * this wrapper pooled once unlock runs.
     */
    @Override
    public final synchronized void recycle() {
        stateVerifier.throwIfRecycled();
        isRecycled = true;
        if (!isLocked) {
            resource.recycle();
            resource = null;
            POOL.release(this);
        }
    }

    @NonNull
    @Override
    public final Class<Z> getResourceClass() {
        return resource.getResourceClass();
    }

    /**
     * Unlocking twice throws. If recycle was asked for while locked, it runs now.
     */
    public final synchronized void unlock() {
        stateVerifier.throwIfRecycled();
        if (!isLocked) {
            throw new IllegalStateException("Already unlocked");
        }
        isLocked = false;
        if (isRecycled) {
            recycle();
        }
    }

    @NonNull
    @Override
    public final StateVerifier.DefaultStateVerifier getVerifier() {
        return stateVerifier;
    }

    @NonNull
    @Override
    public final Z get() {
        return resource.get();
    }

    @Override
    public final int getSize() {
        return resource.getSize();
    }
}
