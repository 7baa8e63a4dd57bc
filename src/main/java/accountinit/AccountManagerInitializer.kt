/*
 * Adapts an AccountEventListener to the feature-initializer contract: initialize() calls its
 * init(), then logs a debug line when debugging is enabled.
 */
package accountinit

import android.util.Log
import i4.FeatureInitializer as Initializer2
import ai.operation.AppLogger

class AccountManagerInitializer(
    private val managerInitializer: AccountEventListener
) : Initializer2 {

    override suspend fun initialize() {
        managerInitializer.init()
        if (AppLogger.isDebugEnabled) {
            Log.d(AppLogger.tag, "AccountManagerInitializer")
        }
    }
}
