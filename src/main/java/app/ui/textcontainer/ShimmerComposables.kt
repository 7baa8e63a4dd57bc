/*
 * Holds shimmer placeholder pieces as composable lambda values, so callers can pass them straight
 * into slot parameters instead of calling functions. Most lambdas wrap a single Shimmer
 * composable, while suggestionRow and brushBox also compute layout, and preview stacks the pieces
 * for viewing.
 */
package app.ui.textcontainer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.Strings

object ShimmerComposables {

    val shimmerIcon: @Composable () -> Unit = {
        ShimmerIconCircular()
    }

    /**
     * The receiver is BoxWithConstraintsScope so the lambda can read maxWidth, meaning it must be
     * invoked inside BoxWithConstraints. The two 16dp terms are the horizontal contentPadding on
     * both sides and the two gaps between three chips; for maxWidth 360dp, chipWidth is (360 - 32
     * - 32) / 3, about 98.7dp.
     */
    val suggestionRow: @Composable BoxWithConstraintsScope.() -> Unit = {
        // Three chips share the width left after the outer padding and spacing
        val chipWidth = (maxWidth - 16.dp * 2 - 16.dp * 2) / 3
        LazyRow(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement =
                Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        ) {
            // List(3) { it } yields 0, 1, 2 only to produce three items; the values themselves are
            // not read.
            items(List(3) { it }) {
                ShimmerSuggestionChip(chipWidth)
            }
        }
    }

    /**
     * The padding placed before background insets the painted rounded rectangle 16dp from the
     * parent's bounds.
     */
    val brushBox: @Composable (Brush) -> Unit = { brush ->
        Box(
            Modifier.fillMaxSize()
                .padding(16.dp)
                .background(brush, RoundedCornerShape(16.dp))
                .padding(16.dp),
        )
    }

    val iconButtonContent: @Composable () -> Unit = {
        ShimmerIconRectangular()
    }

    /**
     * stringResource is composable, so the labels resolve only while this lambda runs inside
     * composition.
     */
    val preview: @Composable () -> Unit = {
        Column(
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            ShimmerLine()
            ShimmerLine()
            ShimmerLine()
            // The button has a no-op click and reuses iconButtonContent as its content slot.
            IconButton(
                onClick = { },
                modifier = Modifier.size(40.dp),
                colors = IconButtonDefaults.filledIconButtonColors(containerColor = Color.Black),
                content = iconButtonContent,
            )
            ShimmerNavBar(stringResource(Strings.learn_label))
            ShimmerLearnButton(stringResource(Strings.learn_label))
            ShimmerActionBar(stringResource(Strings.send_label))
            ShimmerTypeToTalk()
        }
    }
}
