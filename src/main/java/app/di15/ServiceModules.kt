package app.di15

import android.content.Context
import app.filecache.CacheFileStore
import app.filecache.FileCache
import org.koin.dsl.module

val serviceModule = module {
    // A new CacheFileStore is built on every injection, and it needs Context in the graph.
    factory<FileCache> {
        CacheFileStore(get<Context>())
    }
}
