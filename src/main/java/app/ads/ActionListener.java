package app.ads;

/**
 * Told which row of the gesture action grid was picked (its position in the list).
 */
public interface ActionListener {
    void onActionSelected(int position);
}
