package app.ads;

/**
 * Selection callback of the record-setting picker dialogs: gets the position of the tapped row.
 * The resolution and frame-rate dialogs report it as onOptionSelected, the others as onItemSelected.
 */
public interface BitrateSelectionListener {
    void onItemSelected(int position);

    default void onOptionSelected(int position) {
        onItemSelected(position);
    }
}
