// Stand-in for androidx.activity's ActivityResultContract under the name the unused contract copies use.
package app.result.contracts

import android.content.Intent
import androidx.activity.ComponentActivity

abstract class ResultContract<I, O> {

    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    open fun getSynchronousResult(context: ComponentActivity, input: I): SynchronousResult<O>? = null

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    class SynchronousResult<T>(val value: T)
}
