package app.engine;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

import model.ModelLoader;
import options.DataSource;
import options.Key;
import options.Transformation;

/**
 * Searches the disk cache for an already transformed resource. It checks every source key against
 * every registered resource class until a cached file has a model loader that can start.
 */
public final class ResourceCacheGenerator
        implements DataFetcherGenerator, com.bumptech.glide.load.data.d_2.a_2<Object> {
    public final DecodeHelper<?> helper;
    public final DataFetcherGenerator.FetcherReadyCallback callback;
    public int sourceIndex;
    /**
     * Starts at -1 so the first increment in startNext selects class 0.
     */
    public int resourceCacheIndex = -1;
    public ResourceCacheKey cacheKey;
    public List<ModelLoader<File, ?>> modelLoaders;
    public int modelLoaderIndex;
    public volatile ModelLoader.LoadData<?> loadData;
    public File cacheFile;
    public Key sourceKey;

    public ResourceCacheGenerator(DecodeHelper<?> helper, DataFetcherGenerator.FetcherReadyCallback cb) {
        this.helper = helper;
        this.callback = cb;
    }

    @Override
    public final boolean startNext() {
        List<Key> sourceIds = helper.getCacheKeys();
        if (sourceIds.isEmpty()) {
            return false;
        }
        List<Class<?>> resourceClasses = helper.getRegisteredResourceClasses();
        if (resourceClasses.isEmpty()) {
            // With no resource classes, a File transcode just reports nothing started; any other
            // target has no load path, which is an error.
            if (File.class.equals(helper.transcodeClass)) {
                return false;
            }
            throw new IllegalStateException(
                    "Failed to find any load path from "
                            + helper.model.getClass()
                            + " to "
                            + helper.transcodeClass);
        }
        // Inner index is the resource class, outer the source key; with 2 keys and 3 classes up to
        // 6 cache keys are tried. The indices are fields, so a later call resumes after the last
        // combination.
        while (modelLoaders == null || !hasNextModelLoader()) {
            resourceCacheIndex++;
            if (resourceCacheIndex >= resourceClasses.size()) {
                sourceIndex++;
                if (sourceIndex >= sourceIds.size()) {
                    return false;
                }
                resourceCacheIndex = 0;
            }

            Key sourceId = sourceIds.get(sourceIndex);
            Class<?> resourceClass = resourceClasses.get(resourceCacheIndex);
            Transformation<?> transformation = helper.getTransformation(resourceClass);
            cacheKey =
                    new ResourceCacheKey(
                            helper.context.arrayPool,
                            sourceId,
                            helper.signature,
                            helper.width,
                            helper.height,
                            transformation,
                            resourceClass,
                            helper.options);
            cacheFile =
                    ((Engine.LazyDiskCacheProvider) helper.diskCacheProvider).getDiskCache().get(cacheKey);
            // On a miss the previous loaders are kept. They are already used up, so the loop moves
            // to the next combination.
            if (cacheFile != null) {
                this.sourceKey = sourceId;
                modelLoaders = helper.context.getRegistry().getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }
        }

        // Cleared so cancel and the callbacks never act on data from an earlier attempt.
        loadData = null;
        boolean started = false;
        while (!started && hasNextModelLoader()) {
            // The index advances before the check, so a loader that is rejected is not tried
            // again.
            ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
            loadData =
                    modelLoader.buildLoadData(
                            cacheFile, helper.width, helper.height, helper.options);
            // Only start a fetch whose data class has a load path; otherwise try the next loader.
            if (loadData != null && helper.getLoadPath(loadData.fetcher.a()) != null) {
                started = true;
                loadData.fetcher.e(helper.priority, this);
            }
        }
        return started;
    }

    private boolean hasNextModelLoader() {
        return modelLoaderIndex < modelLoaders.size();
    }

    /**
     * Reports with the source key and cache key of the combination that found the file.
     */
    @Override
    public final void f(Object data) {
        callback.onDataFetcherReady(
                sourceKey, data, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE, cacheKey);
    }

    @Override
    public final void c(@NonNull Exception e) {
        callback.onDataFetcherFailed(cacheKey, e, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE);
    }

    @Override
    public final void cancel() {
        // The volatile field is read once, so the null check and the cancel act on the same value.
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }
}
