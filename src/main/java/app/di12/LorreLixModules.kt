package app.di12

import app.connection.ConnectionStateMapper
import app.connection.GenerationCache
import app.connection.GenerationParameters
import app.generation.PlaylistGenerationDataSource
import app.init.Initializer
import app.playlist2.LorreLixManager
import app.playlist2.PlaylistGenerator
import app.playlist2.UsageLimitsCache
import app.playlist3.PlaylistModelInitializer
import com.motorola.aicore.sdk.lorrelix.LorreLixModel
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

val appModule = module {
    factory { LorreLixModel(context = get()) }
    factory { UsageLimitsCache(context = get()) }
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
    // Bound to Initializer, so lookups by that type also resolve it.
    factory {
        PlaylistModelInitializer(
            playlistGenerationDataSource = get()
        )
    }.bind(Initializer::class)
}
