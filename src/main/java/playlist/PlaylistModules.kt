package playlist

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import playlist.di.playlistModules
//import s9.PlaylistManager
//import app.session.NextMoveLoader
//import app.session.SessionManager

object PlaylistModules {
val appModule: Module = module {
    includes(playlistModules)
    /* startup: waits for app.session.NextMoveLoader and s9.PlaylistManager (SessionManager comes from account2.accountModules, PlaylistManager from playlist.di.playlistModules)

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
