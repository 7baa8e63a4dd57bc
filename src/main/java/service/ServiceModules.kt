package service

import android.content.Context
//import app.filecache.CacheFileStore
//import app.filecache.FileCache
import org.koin.dsl.module

object ServiceModules {
val module = module {
    /* startup: waits for app.filecache.CacheFileStore and app.filecache.FileCache
    // A new CacheFileStore is built on every injection, and it needs Context in the graph.
    factory<FileCache> {
        CacheFileStore(get<Context>())
    }
    */
}
}
