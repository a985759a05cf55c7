package data;

/**
 * One row of the gesture action grid: its icon and label.
 */
public final class GestureItem {
    public final int iconRes;
    public final String label;

    public GestureItem(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
    }
}
