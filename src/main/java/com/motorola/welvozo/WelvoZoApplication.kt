/*
 * Starts dependency injection and app-wide startup work when the process launches.
 * attachBaseContext starts Koin and loads every module list in one call, so all later `inject()`
 * lookups depend on it having run first. Android calls attachBaseContext before onCreate, which
 * keeps that order. onCreate then registers the injected activity and process lifecycle observers
 * on the main thread. It hands receiver registration and version logging to background coroutines.
 */
package com.motorola.welvozo

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import app.AppModules
import appcontext.AppContextModules
import appcore.AppCoreModules
import appdata.AppDataModules
import appdi.AppDiModules
import application.ApplicationModules
import config.ConfigModules
import context.ContextModules
import core.CoreModules
import data.DataModules
import factory.FactoryModules
import app.di.features.FeatureModules
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.lifecycle.ActivityLifecycleTracker
import app.lifecycle.ProcessLifecycleObserver
import log.LogTag
import logging.LoggingModules
import app.di12.LorreLixModules
import network.NetworkModules
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import playlist.PlaylistModules
import provider.ProviderModules
import app.broadcast3.PackageChangeReceiver
import repository.RepositoryModules
import security.hardware.HardwareSecurity
import service.ServiceModules
import services.AppServiceModules
import storage.StorageModules
import usecase.UseCaseModules
import util.getVersionName
import viewmodel.ViewModelModules

class WelvoZoApplication : Application() {

    private fun initKoin() {
        // Koin must be started with the application context before loadKoinModules, which adds
        // definitions to this running instance.
        startKoin {
            androidContext(this@WelvoZoApplication)
            androidLogger()
        }

        loadKoinModules(
            CoreModules.modules + ContextModules.module + RepositoryModules.module + ServiceModules.module +
                NetworkModules.module + LoggingModules.module + StorageModules.module
            + ApplicationModules.appModule
            + AppDiModules.modules
            + AppModules.modules
            + AppContextModules.module
            + FactoryModules.module
            + AppDataModules.modules
            + FeatureModules.modules
            + AppCoreModules.modules
            + LorreLixModules.appModule
            + AppServiceModules.services
            + ConfigModules.module
            + ProviderModules.module
            + DataModules.allModules
            + PlaylistModules.appModule
            + ViewModelModules.module
            + UseCaseModules.module
        )
    }

    private fun printVersionInfo() {
        val versionName = getVersionName(this)
        val isDeviceSecure = HardwareSecurity.isSecureHardware()

        Log.i(LogTag.tag(), "Image Studio started, version: $versionName flavor = release, is device secure: $isDeviceSecure")
    }

    private fun initLifecycleObservers() {
        // The lazy delegate resolves from Koin only when it is read on the next line.
        val activityLifecycleTracker: ActivityLifecycleTracker by inject()
        registerActivityLifecycleCallbacks(activityLifecycleTracker)
        val processLifecycleObserver: ProcessLifecycleObserver by inject()
        ProcessLifecycleOwner.get().lifecycle.addObserver(processLifecycleObserver)
    }

    private fun registerPackageReceiver() {
        val tag = LogTag.tag()
        if (LogTag.isEnabled()) Log.d(tag, "registerPackageReceiver")
        val packageReceiver = PackageChangeReceiver()
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_REPLACED)
            addAction(Intent.ACTION_PACKAGE_CHANGED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addAction(Intent.ACTION_PACKAGE_ADDED)
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // would match none of them.
            addDataScheme("package")
        }
        // The receiver is not exported, so only broadcasts from the system or this app reach it.
        // No handler is given, so onReceive still runs on the main thread even though registration
        // happens on a background thread.
        registerReceiver(packageReceiver, filter, RECEIVER_NOT_EXPORTED)
    }

    // Runs every block in its own coroutine, off the main thread.
    private fun launchStartupBlocks(vararg blocks: () -> Unit) {
        // Each block is a child launch, so blocks run concurrently in no set order, and an
        // exception in one cancels the others. The scope is not kept, so nothing here cancels this
        // work.
        CoroutineScope(Dispatchers.Default).launch { blocks.forEach { launch { it() } } }
    }

    override fun attachBaseContext(base: Context) {
        val tag = LogTag.tag()
        if (LogTag.isEnabled()) Log.d(tag, "attachBaseContext")
        // The base context must be attached before Koin receives this application as its Android
        // context.
        super.attachBaseContext(base)

        // Start Koin
        initKoin()
    }

    override fun onCreate() {
        super.onCreate()
        initLifecycleObservers()
        // Observers are added synchronously first; the two startup blocks then run concurrently in
        // the background.
        launchStartupBlocks(::registerPackageReceiver, ::printVersionInfo)
    }
}
