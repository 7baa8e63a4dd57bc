package di4

import org.koin.android.ext.koin.androidContext
import di.module2.Module
import org.koin.dsl.module
import s9.PlaylistManager
import app.session.NextMoveLoader
import app.session.SessionManager

val module: Module = module {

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
}
