// Stand-in for a transport library's transformer reached only by the unused kinds of app.callbacks.MultiTaskCallback.
package transform;

public interface Transformer<T, U> {

    U apply(T value);
}
