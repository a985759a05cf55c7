// Stand-in for Firebase Remote Config's store-read callable: produces the stored value.
package store;

public interface TaskSource<T> {

    T produce();
}
