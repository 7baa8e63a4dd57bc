package playlist

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
//import s9.PlaylistManager
//import app.session.NextMoveLoader
//import app.session.SessionManager

object PlaylistModules {
val appModule: Module = module {
    /* startup: waits for app.session (SessionManager, NextMoveLoader) and s9.PlaylistManager

    // Single
    single {
        // Single: every NextMoveLoader gets this same SessionManager instance.
        SessionManager(
            get(),
            get(),
            get(),
        )
    }

    // Factory
    factory {
        PlaylistManager(
            context = androidContext(),
        )
    }

    // Factory
    factory {
        // A new loader is built on each injection.
        NextMoveLoader(
            playlistRepository = get(),
            sessionManager = get(),
            operationTimer = get(),
        )
    }
    */
}
}
