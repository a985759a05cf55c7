package generated;

/**
 * Holder of a DI component (the application holds the app's component).
 */
public interface GeneratedComponentManager {

    Object generatedComponent();
}
