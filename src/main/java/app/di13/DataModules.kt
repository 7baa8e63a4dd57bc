package app.di13

import action.TextToImageAction
import android.content.Context
import app.getAppModules
import app.json.NextMoveBinder
import app.startup.BootUpdateHandler
import app.broadcast3.BroadcastTarget
import ai.capability.LanneRoChecker
import action.Action2
import context.getContextModules
import broadcast.AppContext
import di.getDiModules
import app.elvero.TextToImageEntryPoints
import factory.getFactoryModules
import imaging.ImageGenerator
import org.koin.android.ext.koin.androidContext
import di.module2.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import app.broadcast2.PackageReplacedListener
import settings.getSettingsModules
import suggestion.AppInitializer2
import suggestion.MediaCache
import texttoimage.SuggestionGenerator
import app.suggestions.TextToImageSuggestionProvider

/**
 * Koin definitions of this layer and the combined list of modules.
 */
private val moduleDefinition = module {
    // Boot Handler
    factory<BootUpdateHandler>() {
        // This one factory is also bound to each listed interface, so resolving any of them builds
        // a new handler.
        BootUpdateHandler(
            textToImageEntryPoints = get<TextToImageEntryPoints>()
        )
    }.binds(arrayOf(PackageReplacedListener::class, BroadcastTarget::class, AppContext::class))

    // Entry Points
    factory<TextToImageEntryPoints>() {
        // Each resolution builds a new instance, because TextToImageAction is a factory too.
        TextToImageEntryPoints(
            context = androidContext(),
            action = get<TextToImageAction>()
        )
    }

    // Suggestion Generator
    factory<SuggestionGenerator>() {
        // Uses get<Context>() rather than androidContext(), so a Context definition must be
        // registered.
        SuggestionGenerator(
            context = get<Context>(),
            imageGenerator = get<ImageGenerator>()
        )
    }.bind(AppInitializer2::class)

    // Actions
    factory<TextToImageAction>() {
        TextToImageAction(
            context = androidContext(),
            capabilityChecker = get<LanneRoChecker>()
        )
    }.bind(Action2::class)

    // Suggestion Provider
    factory<TextToImageSuggestionProvider>() {
        TextToImageSuggestionProvider(
            nextMoveBinder = get<NextMoveBinder>()
        )
    }.bind(MediaCache::class)
}

/**
 * Built once when the file initializes, with this layer's module first; getAllModules always
 * returns this same list.
 */
private val allModules: List<Module> = moduleDefinition + getFactoryModules() + getDiModules() +
        getSettingsModules() + getContextModules() + getAppModules()

fun getAllModules(): List<Module> = allModules
