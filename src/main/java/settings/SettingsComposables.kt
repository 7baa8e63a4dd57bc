/*
 * Holds two composable lambdas for the settings screen. One draws the back arrow, and the other
 * draws the settings icon at 24 dp, tinted with the theme's onSurface color.
 */
package settings

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.textcontainer.BackArrow
import resources.IconIds
import resources.Strings

/**
 * Composables necessary for the settings screen.
 */
object SettingsComposables {

    /**
     * Tests find this arrow by the settings_back_key tag.
     */
    val settingsBackKeyLambda: @Composable () -> Unit = {
        BackArrow(modifier = Modifier.testTag("settings_back_key"))
    }

    /**
     * The painter, description and tint are read each time the lambda is composed, so they follow
     * the current resources and theme.
     */
    val settingsIconLambda: @Composable () -> Unit = {
        val icon = painterResource(id = IconIds.settingsIcon)
        val description = stringResource(id = Strings.settingsIconDescription)
        val color = MaterialTheme.colorScheme.onSurface

        Icon(
            painter = icon,
            contentDescription = description,
            modifier = Modifier.size(24.dp),
            tint = color
        )
    }
}
