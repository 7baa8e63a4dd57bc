package appdi

import app.di.ai.aiModule
// startup: waits for app.di2.appModule
//import app.di2.appModule
import app.empty.emptyServiceModule
import appcore.AppCoreModules
import app.velvonix.PhotoToAvatarEntry
import di.module.module as holderModule
import provider.AppInitializer2
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * A factory, so every resolution creates a new PhotoToAvatarEntry; it can also be resolved as an
 * AppInitializer.
 */
private val module = module {
    factory { PhotoToAvatarEntry(get(), get()) } bind AppInitializer2::class
}

object AppDiModules {
val modules = module +
    emptyServiceModule +
    holderModule +
    AppCoreModules.modules +
    aiModule
    /* startup: waits for access.AvatarAccess (app.di2)
    + appModule
    */
}
