package contracts

import androidx.activity.result.contract.ActivityResultContracts

/**
 * Starts an activity and hands back its result code and data.
 */
typealias StartActivityContract = ActivityResultContracts.StartActivityForResult
