/*
 * Brings the service's enabled state for every feature action in line with that action's process()
 * check, using a short-lived binding. enableAvailableAiFeatures registers connectionCallback
 * through bindService. Once the service connects, a coroutine on the default dispatcher enables
 * the names whose check passes, disables the rest and then unbinds. The other connection events
 * are only logged, so nothing is enabled or disabled and no unbind happens on them.
 */
package app.actions.manager

import action.Action2
import synotro.SynoTroClient
import synotro.SynoTroManager
import ai.operation.AppLogger
import android.content.ComponentName
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeatureActionsManager(
    private val actionsManager: SynoTroClient,
    private val featureActions: List<Action2>
) {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    private val connectionCallback = object : SynoTroClient.ClientListener {
        override fun onServiceConnected2(manager: SynoTroManager) {
            if (AppLogger.isDebug()) Log.d(
                AppLogger.tag(),
                "ACManager - onServiceConnected"
            )
            // The steps run in order inside one coroutine, so the unbind comes only after both the
            // enable call and the disable call have returned.
            scope.launch {
                enableAvailableActionsSuspend()
                disableUnavailableActionsSuspend()
                unbindService()
            }
        }

        override fun onBinderFailed(error: Int) {
            Log.w(AppLogger.tag(), "ACManager - onBindFailed")
        }

        override fun onNullBinding2() {
            Log.w(AppLogger.tag(), "ACManager - onNullBinding")
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            Log.w(AppLogger.tag(), "ACManager - onServiceDisconnected")
        }

        override fun onBinderDied() {
            Log.w(AppLogger.tag(), "ACManager - onBindingDied")
        }

    }

    private fun bindService() {
        if (AppLogger.isDebug()) Log.d(
            AppLogger.tag(),
            "bindService"
        )
        actionsManager.registerListener(connectionCallback)
    }

    /**
     * process() is called again here, apart from the enable pass, so each action is judged afresh
     * rather than reusing the earlier result.
     */
    private suspend fun disableUnavailableActionsSuspend() {
        if (AppLogger.isDebug()) Log.d(AppLogger.tag(), "disableUnavailableActions")

        // Actions whose process() returns false are collected, and their names become the tags to
        // disable; e.g. checks of true, false and false give two tags.
        val tagsToDisable = mutableListOf<Action2>().apply {
            featureActions.forEach {
                if (!it.process())
                    add(it)
            }
        }.map { it.name }
        if (AppLogger.isDebug()) Log.d(AppLogger.tag(), "disabling actions: $tagsToDisable")

        // With an empty list the service is not called and nothing is logged about the outcome.
        if (tagsToDisable.isNotEmpty()) {
            val disableActionsResult = actionsManager.disableAppActionByTag(tagsToDisable)
            if (AppLogger.isDebug()) Log.d(
                AppLogger.tag(),
                "disableActionByTag result: $disableActionsResult"
            )
            // The service reports success with 0; any other value is logged as a failure and not
            // retried.
            if (disableActionsResult == 0) {
                Log.w(AppLogger.tag(), "successfully disabling nm features")
            } else {
                Log.w(AppLogger.tag(), "failed to disable nm features")
            }
        }
    }

    private suspend fun enableAvailableActionsSuspend() {
        if (AppLogger.isDebug()) Log.d(AppLogger.tag(), "enableAvailableActions")
        // Only actions whose process() returns true are kept, and their names are sent as one
        // batch of tags.
        val tagsToEnable = mutableListOf<Action2>().apply {
            featureActions.forEach {
                if (it.process())
                    add(it)
            }
        }.map { it.name }
        if (AppLogger.isDebug()) Log.d(AppLogger.tag(), "enabling actions: $tagsToEnable")

        // If no action passes, the enable call is skipped entirely.
        if (tagsToEnable.isNotEmpty()) {
            val enableActionsResult = actionsManager.enableAppActionByTag(tagsToEnable)
            if (AppLogger.isDebug()) Log.d(
                AppLogger.tag(),
                "enableActionByTag result: $enableActionsResult"
            )
            // As in the disable pass, 0 is taken as success and any other status is only logged.
            if (enableActionsResult == 0) {
                Log.w(AppLogger.tag(), "successfully enabling nm features")
            } else {
                Log.w(AppLogger.tag(), "failed to enable nm features")
            }
        }
    }

    private fun unbindService() {
        if (AppLogger.isDebug()) Log.d(
            AppLogger.tag(),
            "unbindService"
        )
        actionsManager.unbindService2()
    }

    /**
     * This only starts the bind, and the enabling and disabling happen later and asynchronously
     * once onServiceConnected2 arrives.
     */
    fun enableAvailableAiFeatures() {
        if (AppLogger.isDebug()) Log.d(AppLogger.tag(), "enableAvailableAiFeatures")
        bindService()
    }
}
