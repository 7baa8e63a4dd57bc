package app.empty

import org.koin.dsl.module

/**
 * Including this module adds no definitions to the Koin graph.
 */
val emptyServiceModule = module {
    // This module declares no definitions.
}
