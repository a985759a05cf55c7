package contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Asks for one runtime permission (the input) and hands back whether it was granted (a Boolean),
 * typed as the result callback that receives it expects.
 */
@Suppress("UNCHECKED_CAST")
class StringContract<O> : ActivityResultContract<String, O>() {
    private val permission = ActivityResultContracts.RequestPermission()

    override fun createIntent(context: Context, input: String): Intent =
        permission.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): O =
        permission.parseResult(resultCode, intent) as O

    override fun getSynchronousResult(context: Context, input: String): SynchronousResult<O>? =
        permission.getSynchronousResult(context, input)?.let { SynchronousResult(it.value as O) }
}
