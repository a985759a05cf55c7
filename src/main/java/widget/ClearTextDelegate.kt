package widget

import android.widget.EditText

/**
 * A text field with a clear button: the field, and what to refresh once it is emptied.
 */
interface ClearTextDelegate {
    val editText: EditText?

    fun updateState()
}
