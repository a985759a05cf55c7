package generated;

/**
 * Marks a component of the app's hand-written DI graph.
 */
public interface GeneratedComponent {
}
