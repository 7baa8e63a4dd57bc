/*
 * Koin module that builds a new GalleryImageSaver from the injected Context for each ImageSaver
 * request.
 */
package context

import android.content.Context
import app.gallery.GalleryImageSaver
import app.gallery.ImageSaver
import org.koin.dsl.module

object ContextModules {
val module = module {
    factory<ImageSaver> {
        GalleryImageSaver(context = get<Context>())
    }
}
}
