package app.ads;

/**
 * Selection callback of the record-setting picker dialogs (resolution, frame rate, bitrates, audio
 * channel, sample rate): gets the position of the tapped row.
 */
public interface PickerSelectionListener {
    void onItemSelected(int position);
}
