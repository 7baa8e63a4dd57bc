/*
 * Holds a balloon's text styling as read-only values, built the same way as the icon settings. A
 * Builder starts from defaults, each chained setter replaces one field and returns the same
 * builder, and build copies every field into a new object. A builder can be reused, and later
 * setter calls leave objects already built unchanged, because each of their properties was
 * assigned at construction.
 */
package app.popup

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.method.MovementMethod
import android.view.Gravity
import androidx.annotation.ColorInt

/**
 * Each property is read once from the builder at construction, and the nullable ones
 * (movementMethod, typeface, spacingExtra, spacingAdd) stay null when the builder left them null.
 */
class BalloonTextSettings private constructor(builder: Builder) {
    val text: CharSequence = builder.text
    val textSize: Float = builder.textSize
    val visible: Boolean = builder.visible
    val lineSpacingMultiplier: Float = builder.lineSpacingMultiplier
    val lineSpacing: Float = builder.lineSpacing

    @ColorInt
    val textColor: Int = builder.textColor
    val bold: Boolean = builder.bold
    val movementMethod: MovementMethod? = builder.movementMethod
    val textStyle: Int = builder.textStyle
    val typeface: Typeface? = builder.typeface
    val spacingExtra: Float? = builder.spacingExtra
    val autoLink: Boolean = builder.autoLink
    val spacingAdd: Float? = builder.spacingAdd
    val gravity: Int = builder.gravity

    class Builder(private val context: Context) {
        internal var text: CharSequence = ""
        /**
         * Every new Builder starts with size 12, white text, normal style, centred gravity and
         * auto-linking switched on.
         */
        internal var textSize: Float = 12f
        internal var visible: Boolean = true
        internal var lineSpacingMultiplier: Float = 12f
        internal var lineSpacing: Float = 13f

        @ColorInt
        internal var textColor: Int = Color.WHITE
        internal var bold: Boolean = false
        internal var movementMethod: MovementMethod? = null
        internal var textStyle: Int = Typeface.NORMAL
        internal var typeface: Typeface? = null
        /**
         * Null means no extra or added spacing was chosen, and setSpacingExtra and setSpacingAdd
         * accept null, so passing null clears an earlier value.
         */
        internal var spacingExtra: Float? = null
        internal var autoLink: Boolean = true
        internal var spacingAdd: Float? = null
        internal var gravity: Int = Gravity.CENTER

        fun setText(value: CharSequence): Builder {
            this.text = value
            return this
        }

        fun setTextSize(textSize: Float): Builder {
            this.textSize = textSize
            return this
        }

        fun setVisible(visible: Boolean): Builder {
            this.visible = visible
            return this
        }

        fun setLineSpacingMultiplier(value: Float): Builder {
            this.lineSpacingMultiplier = value
            return this
        }

        fun setLineSpacing(value: Float): Builder {
            this.lineSpacing = value
            return this
        }

        fun setTextColor(@ColorInt textColor: Int): Builder {
            this.textColor = textColor
            return this
        }

        fun setBold(bold: Boolean): Builder {
            this.bold = bold
            return this
        }

        /**
         * Takes a Typeface style constant such as Typeface.BOLD, and it is stored separately from
         * the bold flag, so the two can be set independently.
         */
        fun setTextStyle(textStyle: Int): Builder {
            this.textStyle = textStyle
            return this
        }

        fun setTypeface(typeface: Typeface?): Builder {
            this.typeface = typeface
            return this
        }

        fun setSpacingExtra(spacingExtra: Float?): Builder {
            this.spacingExtra = spacingExtra
            return this
        }

        fun setSpacingAdd(spacingAdd: Float?): Builder {
            this.spacingAdd = spacingAdd
            return this
        }

        fun setGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun build(): BalloonTextSettings = BalloonTextSettings(this)
    }
}
