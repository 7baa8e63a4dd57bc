package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The playlist screens' Material 3 theme: the light or dark scheme of ThemeColors.kt, following the
 * system setting.
 */
@Composable
fun LorreLixTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = if (darkTheme) getDarkColorScheme() else getLightColorScheme(),
        content = content
    )
}
