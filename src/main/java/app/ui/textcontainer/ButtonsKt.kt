/*
 * Defines the app's Compose buttons and suggestion chips, each of which draws its look from
 * MaterialTheme and hands clicks to caller-supplied callbacks. BackArrow and CloseButton differ in
 * that a missing callback falls back to the system: a back press, or finishing the host Activity.
 * PrimaryButton and RoundedButton build their colors from the theme's inverse surface pair.
 * SuggestionChipRow lays SuggestionChip items in a horizontal lazy list and routes every chip's
 * label to one shared callback. No state is kept between recompositions; theme values and
 * composition locals are read afresh each time.
 */
package app.ui.textcontainer

import android.app.Activity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.SuggestionChip as MaterialSuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.aiAccent
import app.theme.getSparkleColors
import app.theme.getSparkleColorsLong

/**
 * This file defines various composable button components used throughout the app,
 * including icon buttons, suggestion chips, and navigation elements.
 */

@Composable
fun ActionIconButton(
    @DrawableRes iconRes: Int,
    @StringRes contentDescriptionRes: Int,
    onClick: () -> Unit,
) {
    // The touch area is fixed at 24dp with a 16dp icon inside, so this button is smaller than the
    // 48dp BackArrow and CloseButton.
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(24.dp),
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = stringResource(id = contentDescriptionRes),
            modifier = Modifier.size(16.dp)
        )
    }
}

@Composable
fun BackArrow(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // Read during composition; it is null when no owner is provided, and then a click with no
    // onClick does nothing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Because invoke() returns Unit, which is non-null, the elvis fallback runs only when onClick
    // itself is null, never in addition to it.
    IconButton(
        onClick = { onClick?.invoke() ?: dispatcher?.onBackPressed() },
        modifier = modifier.size(48.dp)
    ) {
        ButtonComposables.arrowBackIcon()
    }
}

@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // If the context is not itself an Activity, this cast gives null, and a click with no onClick
    // has no effect.
    val activity = context as? Activity
    IconButton(
        onClick = { onClick?.invoke() ?: activity?.finish() },
        modifier = modifier.size(48.dp)
    ) {
        ButtonComposables.closeIcon()
    }
}

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    contentPadding: PaddingValues? = null,
    @DrawableRes iconRes: Int? = null,
    enabled: Boolean,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.inverseSurface,
            contentColor = MaterialTheme.colorScheme.inverseOnSurface,
        ),
        contentPadding = contentPadding ?: ButtonDefaults.ContentPadding
    ) {
        // With an icon, text and icon sit 8dp apart; without one, the text alone is centered.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = if (iconRes != null) {
                Arrangement.spacedBy(8.dp)
            } else {
                Arrangement.Center
            }
        ) {
            Text(
                text = text,
                style = MaterialTheme.typography.labelLarge
            )
            // The icon follows the text and is decorative, so it is given no content description.
            iconRes?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(26.dp)
                )
            }
        }
    }
}

@Composable
fun RoundedButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    @DrawableRes iconRes: Int,
    @StringRes contentDescriptionRes: Int,
    onClick: () -> Unit,
    contentColor: Color? = null,
    containerColor: Color? = null
) {
    // A caller's color always wins; otherwise enabled picks the inverse pair, e.g.
    // inverseOnSurface on inverseSurface, while disabled gives onSurface on a transparent
    // background.
    val resolvedContentColor: Color = contentColor ?: if (enabled) {
        MaterialTheme.colorScheme.inverseOnSurface
    } else {
        MaterialTheme.colorScheme.onSurface
    }

    val resolvedContainerColor: Color = containerColor ?: if (enabled) {
        MaterialTheme.colorScheme.inverseSurface
    } else {
        Color.Transparent
    }

    // enabled is not passed to IconButton, so it only chooses the color set; onClick fires in both
    // states.
    val colors = if (enabled) {
        IconButtonDefaults.filledIconButtonColors(
            containerColor = resolvedContainerColor,
            contentColor = resolvedContentColor
        )
    } else {
        IconButtonDefaults.iconButtonColors(
            contentColor = resolvedContentColor
        )
    }

    IconButton(
        onClick = onClick,
        modifier = modifier.size(40.dp),
        colors = colors
    ) {
        // IconButton provides the content color from colors to its content, so this tint follows
        // resolvedContentColor.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = stringResource(contentDescriptionRes),
            tint = LocalContentColor.current
        )
    }
}


@Composable
fun SuggestionChip(
    text: String,
    onClick: (String) -> Unit
) {
    // Label uses the AI accent color
    val chipColors = SuggestionChipDefaults.suggestionChipColors().copy(
        labelColor = MaterialTheme.colorScheme.aiAccent
    )

    // Border uses the AI accent color as well
    val chipBorder = SuggestionChipDefaults.suggestionChipBorder(
        enabled = true,
        borderColor = MaterialTheme.colorScheme.aiAccent
    )

    // The callback receives the chip's own text, so one handler can tell chips apart by label.
    MaterialSuggestionChip(
        onClick = { onClick(text) },
        label = { Text(text) },
        modifier = Modifier.height(32.dp),
        shape = RoundedCornerShape(32.dp),
        colors = chipColors,
        border = chipBorder
    )
}

@Composable
fun SuggestionChipRow(
    modifier: Modifier = Modifier,
    labels: List<String>,
    onChipClicked: (String) -> Unit
) {
    // fillMaxWidth is appended after the caller's modifier, and the 16dp horizontal padding lets
    // the first and last chips scroll to the edges.
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // Each label is its own key, so labels must be distinct: LazyRow rejects duplicate keys,
        // and two equal strings would collide.
        itemsIndexed(labels, key = { _, label -> label }) { _, label ->
            SuggestionChip(label, onChipClicked)
        }
    }
}
