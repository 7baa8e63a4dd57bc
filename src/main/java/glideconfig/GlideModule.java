package glideconfig;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

/** Module base class whose hook does nothing unless overridden. */
public abstract class GlideModule {
    /**
     * Does nothing by default; subclasses override it to set options on the builder.
     */
    public void applyOptions(Context context, GlideBuilder builder, Registry options) { }
}
