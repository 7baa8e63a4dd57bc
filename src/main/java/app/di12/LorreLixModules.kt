package app.di12

// startup: waits for app.connection.ConnectionStateMapper
//import app.connection.ConnectionStateMapper
// startup: waits for app.connection.GenerationCache
//import app.connection.GenerationCache
// startup: waits for app.connection.GenerationParameters
//import app.connection.GenerationParameters
// startup: waits for app.generation.PlaylistGenerationDataSource
//import app.generation.PlaylistGenerationDataSource
import i4.FeatureInitializer
// startup: waits for app.playlist2.LorreLixManager
//import app.playlist2.LorreLixManager
// startup: waits for app.playlist2.PlaylistGenerator
//import app.playlist2.PlaylistGenerator
import app.playlist2.UsageLimitsCache
import app.playlist3.PlaylistModelInitializer
import com.motorola.aicore.sdk.lorrelix.LorreLixModel
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

object LorreLixModules {
val appModule = module {
    factory { LorreLixModel(context = get()) }
    factory { UsageLimitsCache(context = get()) }
    // Bound to Initializer, so lookups by that type also resolve it.
    factory {
        PlaylistModelInitializer(
            playlistModel = get()
        )
    }.bind(FeatureInitializer::class)
    /* startup: waits for app.playlist2 (LorreLixManager, PlaylistGenerator), app.connection, app.generation.PlaylistGenerationDataSource
    factory {
        LorreLixManager(
            context = get(),
            model = get(),
            networkStateService = get(),
            definitionParameters = get(),
            cache = get()
        )
    }
    factory { ConnectionStateMapper() }
    factory { GenerationParameters() }
    // Factory: each get() builds a new GenerationCache, so its contents are not shared between
    // consumers.
    factory { GenerationCache() }
    // Single, so PlaylistGenerator and PlaylistGenerationDataSource lookups return the same shared
    // instance.
    single {
        PlaylistGenerator(
            lorreLixManager = get(),
            usageLimitsCache = get(),
            authManager = get(),
            definitionParameters = get(),
            cache = get(),
            networkStateService = get()
        )
    }.binds(arrayOf(PlaylistGenerationDataSource::class, PlaylistGenerator::class))
    */
}
}
