/*
 * Enables or disables the modal and settings activities as a group, depending on whether either of
 * two actions reports availability. Both actions are processed in turn, and their nullable Boolean
 * results pick the case: any true enables, both false disables, anything else leaves component
 * states untouched.
 */
package lorrelix

import playlist.actions.CreatePlaylistAction
import playlist.actions.LorreLixAction
import android.content.ComponentName
import android.content.Context
import android.util.Log
import com.motorola.welvozo.lorrelix.presentation.ui.modal.ModalActivity
import com.motorola.welvozo.lorrelix.presentation.ui.settings.SettingsActivity
import ai.operation.AppLogger
import util.disable
import util.enable

class LorreLixEntryPoints(
    private val context: Context,
    private val lorreLixAction: LorreLixAction,
    private val createPlaylistAction: CreatePlaylistAction,
) {
    /**
     * These components are always switched together; a class added here falls under the same
     * availability rule.
     */
    private val entryPointClasses: List<Class<*>> = listOf(
        ModalActivity::class.java,
        SettingsActivity::class.java
    )

    suspend fun updateEntryPointAvailability() {
        if (AppLogger.isDebugEnabled) {
            Log.d(AppLogger.tag, "updateEntryPointAvailability for Magic Playlist")
        }

        val isL1Available = lorreLixAction.process()
        val isL2Available = createPlaylistAction.process()

        if (AppLogger.isDebugEnabled) {
            Log.d(AppLogger.tag, "isL1Available: $isL1Available, isL2Available: $isL2Available")
        }

        // Example: true and null enables because one true suffices, while false and null falls
        // through to the last branch.
        if (isL1Available == true || isL2Available == true) {
            enableEntryPoints(context, entryPointClasses)
        } else if (isL1Available == false && isL2Available == false) {
            disableEntryPoints(context, entryPointClasses)
        } else {
            /**
             * Case when Firebase is not initialized.
             */
            if (AppLogger.isDebugEnabled) {
                Log.d(AppLogger.tag, "Something wierd with Firebase initialization, do nothing with entry points.")
            }
        }
    }

    private fun enableEntryPoints(context: Context, entryPoints: List<Class<*>>) {
        for (entryPoint in entryPoints) {
            Log.i(AppLogger.tag, "Enabling entry point: $entryPoint")
            // Each component is addressed by this app's package and the activity class.
            context.packageManager.enable(ComponentName(context, entryPoint))
        }
    }

    private fun disableEntryPoints(context: Context, entryPoints: List<Class<*>>) {
        for (entryPoint in entryPoints) {
            Log.i(AppLogger.tag, "Disabling entry point: $entryPoint")
            context.packageManager.disable(ComponentName(context, entryPoint))
        }
    }
}
