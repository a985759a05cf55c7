package contracts

import androidx.activity.result.contract.ActivityResultContracts

/**
 * Asks for one runtime permission and hands back whether it was granted.
 */
typealias PermissionRequestContract = ActivityResultContracts.RequestPermission
