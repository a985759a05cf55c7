package caching;

import javax.inject.Provider;

/**
 * Wraps a provider so that its first result is kept and handed out on every later get.
 */
public final class CachingProvider<T> implements Provider<T> {

    public static final Object UNINITIALIZED = new Object();

    private Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    public CachingProvider(Provider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
