/*
 * Registers a factory so each AvatarAccess request builds a new AvatarAccessPrefs from an injected
 * dependency.
 */
package app.di2

import app.avatar.domain.AvatarAccess
import app.avatar.AvatarAccessPrefs
import org.koin.dsl.module

val appModule = module {
    factory<AvatarAccess> { AvatarAccessPrefs(get()) }
}
