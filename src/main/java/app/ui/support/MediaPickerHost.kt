package app.ui.support

import android.net.Uri

/**
 * A screen that lets the user pick one picture: the address it asked for (kept in case the picker
 * hands back none) and where the picked address goes.
 */
interface MediaPickerHost {
    val pendingUri: Uri?
    val callback: Callback

    interface Callback {
        fun onSuccess(uri: Uri?)

        fun onCancel()
    }
}
