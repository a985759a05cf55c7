package components;

/**
 * Marks the component that lives as long as a screen, across its re-creations.
 */
public interface RetainedComponent {
}
