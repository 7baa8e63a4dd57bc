/*
 * Holds three composable lambdas as fields. Two draw a 24dp icon tinted with the theme's onSurface
 * color and given a localized content description. The third lays out one sample of each button
 * and chip composable from this package in a column. Because they are plain lambda values, callers
 * run them inside a composition, for example by passing one where a composable slot is expected.
 */
package app.ui.textcontainer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.IconIds
import resources.Strings

object ButtonComposables {
    @JvmField
    val arrowBackIcon: @Composable ()->Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(id = Strings.backDescription),
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    @JvmField
    val closeIcon: @Composable ()->Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(id = Strings.closeDescription),
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * Each sample gets a click handler that does nothing, so the column only shows how the
     * controls look on the theme background, spaced 16dp apart and aligned to the start edge.
     */
    @JvmField
    val chipsPreview: @Composable ()->Unit = {
        Column(
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            PrimaryButton(
                text = "Primary Button",
                onClick = { Unit },
                enabled = true
            )

            ActionIconButton(iconRes = IconIds.actionIcon, contentDescriptionRes = Strings.actionDescription, onClick = {})
            BackArrow()
            CloseButton()
            RoundedButton(iconRes = IconIds.roundedIcon, contentDescriptionRes = Strings.closeDescription, onClick = {})

            // A second RoundedButton with a different icon and an explicit 48dp size, placed next
            // to the default one above for comparison.
            RoundedButton(
                enabled = true,
                modifier = Modifier.size(48.dp),
                iconRes = IconIds.selectedRoundedIcon,
                contentDescriptionRes = Strings.closeDescription,
                onClick = { Unit }
            )

            // Chips Example
            SuggestionChip(
                text = "Chip",
                onClick = { Unit }
            )

            // Two labels are passed so the row shows more than one chip.
            SuggestionChipRow(
                onChipClicked = { Unit },
                labels = listOf("One","Two")
            )

        }
    }
}
