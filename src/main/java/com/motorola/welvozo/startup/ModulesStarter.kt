/*
 * An App Startup initializer that fetches every FeatureStarter from Koin and calls start on each
 * one in turn, on the calling thread, before logging.
 */
package com.motorola.welvozo.startup

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import ai.operation.AppLogger
import i4.FeatureStarter
import org.koin.core.component.KoinComponent

public class ModulesStarter : Initializer<Unit>, KoinComponent {

    private val modules: List<FeatureStarter> by lazy { loadStarters() }

    private fun loadStarters(): List<FeatureStarter> = getKoin().getAll<FeatureStarter>()

    public fun startModules(context: Context) {
        // The calls run one after another; an exception from any start skips the remaining
        // starters and escapes create.
        modules.onEach { it.start() }
        val tag = AppLogger.LogTag()
        if (AppLogger.isLoggable()) {
            Log.d(tag, "WelvoZo features initialized.")
        }
    }

    override fun create(context: Context) {
        startModules(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = mutableListOf()
}
