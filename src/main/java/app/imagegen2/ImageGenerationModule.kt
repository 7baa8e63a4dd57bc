package app.imagegen2

import app.generationapi.ImageGenerationService
import app.imagegen3.ConnectionStateMapper
import app.imagegen3.GenerationTypeMapper
import app.imagegen3.ImageResponseMapper
import app.imagegen3.UsageLimitsMapper
import app.watermark.WatermarkApplier
import com.motorola.aicore.sdk.imagegeneration.ImageGenerationModel
import org.koin.dsl.bind
import org.koin.dsl.module
import app.imageinit.ImageModelInitializer
import i4.FeatureInitializer

/**
 * The image stack every image feature runs through: the AI service's [ImageGenerationModel], the
 * [ImageGenerationManager] that binds to it and the [ImageGenerationService] over both.
 */
val imageGenerationModule = module {
    single { ImageGenerationModel(get()) }
    factory { ConnectionStateMapper() }
    factory { ImageResponseMapper() }
    factory { UsageLimitsMapper() }
    factory { GenerationTypeMapper() }
    factory { UsageLimitStore(get()) }
    factory { WatermarkApplier(get()) }
    single { ImageGenerationManager(get(), get(), get(), get(), get()) }
    single { ImageGenerationRepository(get(), get(), get(), get(), get(), get(), get()) } bind ImageGenerationService::class
    // Starts the repository's login and usage-limit watch with the app (ModulesInitializer).
    factory { ImageModelInitializer(get()) } bind FeatureInitializer::class
}
