/*
 * An App Startup initializer that fetches every FeatureInitializer bound in Koin and runs their
 * initialize calls concurrently on the IO dispatcher. create starts this work and returns at once,
 * without waiting. When all calls finish, InitCompletionCallback logs the completion.
 */
package com.motorola.welvozo.startup

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import ai.operation.AppLogger
import i4.FeatureInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

public class ModulesInitializer : Initializer<Unit>, KoinComponent {

    /**
     * Resolved lazily, so the Koin lookup happens inside initializeModules and needs Koin to be
     * started before then.
     */
    private val modules: List<FeatureInitializer> by lazy { loadModules() }

    private fun loadModules(): List<FeatureInitializer> = getKoin().getAll()

    fun initializeModules(context: Context) {
        // Every module initializes in parallel; a failing module is logged and does not stop the others.
        CoroutineScope(Dispatchers.IO).launch {
            modules.map { modulesInitializer ->
                async<Unit> {
                    try {
                        modulesInitializer.initialize()
                    } catch (e: Exception) {
                        Log.e(
                            AppLogger.LogTag(),
                            modulesInitializer.javaClass.toString() + " failed with exception.", e
                        )
                    }
                }
            }.awaitAll()
        }.invokeOnCompletion(InitCompletionCallback)
    }

    override fun create(context: Context) {
        initializeModules(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = mutableListOf()
}
