package dagger.hilt.android.internal.managers;

/**
 * Supplies the application's DI component when it is first needed.
 */
public interface e_2 {

    Object get();
}
