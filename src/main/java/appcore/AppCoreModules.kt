package appcore

// startup: waits for accountinit.AccountManagerInitializer
//import accountinit.AccountManagerInitializer
import i4.FeatureInitializer
// startup: waits for app.di11.getDataModule
//import app.di11.getDataModule
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

private val coreModule: Module = module {
    // factory gives a new initializer on each request, also resolvable as Initializer2.
    /* startup: waits for accountinit.AccountManagerInitializer
    factory {
        AccountManagerInitializer(get())
    } bind FeatureInitializer::class
    */
}

object AppCoreModules {
    // startup: waits for app.di11 dataModule: coreModule + getDataModule()
    val modules: List<Module> = listOf(coreModule)
}
