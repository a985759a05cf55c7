package lifecycle;

/**
 * The view-model component's entry point.
 */
public final class ViewModelFactory {

    private ViewModelFactory() {
    }

    public interface EntryPoint {
        void initialize();
    }
}
