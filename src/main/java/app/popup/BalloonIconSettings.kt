/*
 * Holds how a balloon's icon looks as read-only values. A Builder collects the drawable, colour,
 * side, size and padding through chained setters, and build copies every field once into the
 * settings object.
 */
package app.popup

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorInt
import kotlin.math.roundToInt

/**
 * The constructor is private, so instances come only from Builder.build, which passes the builder
 * itself so that each val reads that builder's current field.
 */
class BalloonIconSettings private constructor(builder: Builder) {
    val drawable: Drawable? = builder.drawable
    val tint: Int? = builder.tint
    val alignment: ArrowSide = builder.alignment
    val width: Int = builder.width
    val height: Int = builder.height
    val padding: Int = builder.padding
    val color: Int = builder.color
    val text: CharSequence = builder.text

    class Builder(private val context: Context) {
        /**
         * Converts this value from density-independent pixels to whole pixels using the system
         * display metrics rather than the context, so 28f at density 2.0 gives 56.
         */
        private fun Float.dp(): Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            Resources.getSystem().displayMetrics
        ).roundToInt()

        internal var drawable: Drawable? = null
        internal var tint: Int? = null

        @ColorInt
        internal var color: Int = Color.WHITE
        internal var alignment: ArrowSide = ArrowSide.START
        /**
         * These defaults are computed when each Builder is created, while setWidth, setHeight and
         * setPadding store the given value without any dp conversion.
         */
        internal var width: Int = 28f.dp()
        internal var height: Int = 28f.dp()
        internal var padding: Int = 8f.dp()
        internal var text: CharSequence = ""

        fun setDrawable(drawable: Drawable?): Builder {
            this.drawable = drawable
            return this
        }

        fun setAlignment(value: ArrowSide): Builder {
            this.alignment = value
            return this
        }

        fun setColor(@ColorInt color: Int): Builder {
            this.color = color
            return this
        }

        fun setHeight(height: Int): Builder {
            this.height = height
            return this
        }

        fun setPadding(padding: Int): Builder {
            this.padding = padding
            return this
        }

        fun setWidth(width: Int): Builder {
            this.width = width
            return this
        }

        fun build(): BalloonIconSettings = BalloonIconSettings(this)
    }
}
