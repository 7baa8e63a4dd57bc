/*
 * Builds placeholder shapes for loading states: every shape is a Box filled with an animated
 * gradient brush from shimmerBrush, and a few of them add a label on top. The larger composites
 * arrange these shapes, plus icons and suggestion rows from ShimmerComposables, into the layouts
 * of the screens they stand in for.
 */
package app.ui.textcontainer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Loading placeholders of the playlist modal: grey shapes swept by a moving highlight, drawn
 * where the real controls appear once the data is there.
 */
@Composable
fun shimmerBrush(): Brush {
    val base = MaterialTheme.colorScheme.surfaceContainerHighest
    val highlight = MaterialTheme.colorScheme.surfaceContainerLow
    val transition = rememberInfiniteTransition(label = "shimmer")
    // x runs linearly from 0 to 1000 over 1200 ms, then jumps back to 0; each call of shimmerBrush
    // remembers its own transition, so each shape animates on its own.
    val x by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmerOffset"
    )
    // The gradient spans 300 px ending at x, base to highlight to base; at x = 500 the highlight
    // sits at 350, and with the default clamp mode the rest of the shape keeps the base colour.
    return Brush.linearGradient(listOf(base, highlight, base), Offset(x - 300f, 0f), Offset(x, 0f))
}

@Composable
fun ShimmerLine(modifier: Modifier = Modifier.fillMaxWidth()) {
    // An 8dp corner on a 16dp line rounds its ends fully.
    Box(modifier.height(16.dp).background(shimmerBrush(), RoundedCornerShape(8.dp)))
}

@Composable
fun ShimmerIconCircular() {
    Box(Modifier.size(40.dp).background(shimmerBrush(), CircleShape))
}

@Composable
fun ShimmerIconRectangular() {
    Box(Modifier.size(24.dp).background(shimmerBrush(), RoundedCornerShape(4.dp)))
}

@Composable
fun ShimmerSuggestionChip(width: Dp) {
    Box(Modifier.width(width).height(32.dp).background(shimmerBrush(), RoundedCornerShape(8.dp)))
}

/** The modal's navigation row while loading: the title between two placeholder icons. */
@Composable
fun ShimmerNavBar(title: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ShimmerComposables.shimmerIcon()
        Text(text = title, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface)
        ShimmerComposables.shimmerIcon()
    }
}

@Composable
fun ShimmerLearnButton(text: String) {
    // background comes before padding, so the pill covers the padding and the 24dp only insets the
    // label; 20dp corners on 40dp height give round ends.
    Box(
        Modifier.height(40.dp).background(shimmerBrush(), RoundedCornerShape(20.dp)).padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** A bar under the prompt telling that work is going on, e.g. "Creating your playlist…". */
@Composable
fun ShimmerActionBar(text: String) {
    // padding precedes height and background, so the bar is 48dp tall inside a 16dp margin, 80dp
    // tall in all, with only the inner pill shimmering.
    Box(
        Modifier.fillMaxWidth().padding(16.dp).height(48.dp)
            .background(shimmerBrush(), RoundedCornerShape(24.dp)).testTag("shimmer_action_bar"),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface)
    }
}

@Composable
fun ShimmerTypeToTalk() {
    // 28dp corners on 56dp height make a full pill.
    Box(Modifier.fillMaxWidth().height(56.dp).background(shimmerBrush(), RoundedCornerShape(28.dp)))
}

/** The prompt screen's placeholder shown while the modal resolves its first screen. */
@Composable
fun ShimmerPromptInputContent() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("shimmer_prompt_input"),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        ShimmerLine()
        // The second line is 70% of the width, shorter than the first.
        ShimmerLine(Modifier.fillMaxWidth(0.7f))
        // BoxWithConstraints passes its scope, which carries the measured constraints, to
        // suggestionRow.
        BoxWithConstraints { ShimmerComposables.suggestionRow(this) }
        ShimmerTypeToTalk()
    }
}
