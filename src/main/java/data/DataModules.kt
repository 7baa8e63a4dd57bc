package data

// startup: waits for action.TextToImageAction
//import action.TextToImageAction
import android.content.Context
import app.AppModules
import app.json.NextMoveBinder
// startup: waits for app.startup.BootUpdateHandler
//import app.startup.BootUpdateHandler
// startup: waits for app.broadcast3.BroadcastTarget
//import app.broadcast3.BroadcastTarget
// startup: waits for ai.capability.LanneRoChecker
//import ai.capability.LanneRoChecker
// startup: waits for action.Action2
//import action.Action2
import context.ContextModules
// startup: waits for broadcast.AppContext
//import broadcast.AppContext
// startup: waits for app.elvero.TextToImageEntryPoints
//import app.elvero.TextToImageEntryPoints
import factory.FactoryModules
// startup: waits for imaging.ImageGenerator
//import imaging.ImageGenerator
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
// startup: waits for app.broadcast2.PackageReplacedListener
//import app.broadcast2.PackageReplacedListener
// startup: waits for settings.settingsModule
//import settings.settingsModule
import provider.AppInitializer2
import suggestion.MediaCache
// startup: waits for texttoimage.SuggestionGenerator
//import texttoimage.SuggestionGenerator
import app.suggestions.TextToImageSuggestionProvider

/**
 * Koin definitions of this layer and the combined list of modules.
 */
private val moduleDefinition = module {
    // The text-to-image launcher card (texttoimage.SuggestionGenerator below stands under this name).
    factory {
        app.suggestions.TextToImageAction(
            context = androidContext(),
            repository = get()
        )
    }.bind(AppInitializer2::class)

    // Suggestion Provider
    factory<TextToImageSuggestionProvider>() {
        TextToImageSuggestionProvider(
            nextMoveController = get<NextMoveBinder>()
        )
    }.bind(MediaCache::class)

    /* startup: broadcast.systemModule registers BootUpdateHandler, TextToImageEntryPoints and the action TextToImageAction; texttoimage.SuggestionGenerator stands as app.suggestions.TextToImageAction (above)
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

    */
}

/**
 * Built once when the file initializes, with this layer's module first; allModules always
 * returns this same list.
 */
object DataModules {
val allModules: List<Module> = moduleDefinition + FactoryModules.module +
        ContextModules.module + AppModules.modules
        // Not loaded: di.module (di/AppModules.kt), whose view models and mappers
        // texttoimage.textToImageModule registers (a second registration would override the first).
        /* startup: waits for settings (no file of the first commit holds its module)
        + settingsModule
        */
}
