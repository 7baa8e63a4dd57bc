package context

import android.content.Context
import app.gallery.GalleryImageSaver
import app.gallery.ImageSaver
import org.koin.dsl.module

internal val ContextModules = module {
    // Registered only as ImageSaver, so requests for GalleryImageSaver itself won't resolve.
    factory<ImageSaver> {
        GalleryImageSaver(context = get<Context>())
    }
}
