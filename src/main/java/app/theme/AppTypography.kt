package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/**
 * The text styles of the playlist settings' collapsing title, taken from the theme's typography.
 */
object AppTypography {
    fun titleStyle(typography: Typography): TextStyle = typography.titleLarge

    fun headlineStyle(typography: Typography): TextStyle = typography.headlineMedium
}
