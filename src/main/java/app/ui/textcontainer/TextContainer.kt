/*
 * Compose containers that put text content in a padded box with rounded corners, optionally framed
 * by a rotating gradient border. ProcessableTextContainer uses its animated flag to choose between
 * AnimatedBorderTextContainer and a plain RoundedTextContainer. The animated version is built on
 * RoundedTextContainer: it passes in a modifier that draws the moving outline, fades the bottom of
 * the content and adds a hint row. The shared CornerShape keeps the fill, static border and
 * animated outline on the same rounded edge.
 */
package app.ui.textcontainer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

import app.theme.aiAccent
import app.theme.getSparkleColors
import app.theme.getSparkleColorsLong

/**
 * Always uses the theme surface as background and onSurfaceVariant as content color. Content takes
 * the height that remains above a hint row that is at least 48dp tall.
 */
@Composable
fun AnimatedBorderTextContainer(
    modifier: Modifier = Modifier,
    processingHintText: String,
    content: @Composable () -> Unit
) {
    val colorScheme = MaterialTheme.colorScheme
    val borderColors = colorScheme.getSparkleColorsLong()
    val processingTextColor = Brush.linearGradient(colorScheme.getSparkleColors())

    val background = MaterialTheme.colorScheme.surface

    // The angle rises linearly from 0 to 360 every 1400 ms and then jumps back to 0. It is read
    // only inside the draw lambda, so each frame redraws without recomposing.
    val infiniteTransition = rememberInfiniteTransition(label = "animatedBorder")
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1400, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "angleAnimation"
    )

    RoundedTextContainer(
        modifier = modifier.drawWithContent {
            // First draw the content
            drawContent()

            // Create the rounded corner outline
            val outline = CornerShape.createOutline(
                size = size,
                layoutDirection = layoutDirection,
                density = this
            )

            // Draw the animated border
            val center = Offset(size.width / 2f, size.height / 2f)
            // Scales the angle to 0..1 so it can be added directly to the gradient stop positions.
            val angleNormalized = angle / 360f

            // Each color gets an evenly spaced position i/(n-1), shifted by the angle and wrapped
            // modulo 1. For example, with 3 colors at 90°, the positions 0, 0.5 and 1 become 0.25,
            // 0.75 and 0.25. Sorting puts the stops in increasing order, as the sweep gradient
            // requires.
            val stops = borderColors.indices.map { i ->
                ((i.toFloat() / (borderColors.size - 1) + angleNormalized) % 1f) to borderColors[i]
            }.sortedBy { it.first }

            // The outline is drawn after drawContent, so the 3dp stroke lies over the content's
            // edge instead of under it.
            drawOutline(
                outline = outline,
                brush = Brush.sweepGradient(
                    colorStops = *stops.toTypedArray(),
                    center = center
                ),
                style = Stroke(width = 3.dp.toPx())
            )
        },
        backgroundColor = background,
        contentColor = colorScheme.onSurfaceVariant
    ) {
        // Content layer
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1f)
                .drawWithContent {
                    // Draws the content first so the fade rectangle covers its lowest part.
                    drawContent()
                    // Draw gradient overlay at bottom
                    val fadeHeight = size.height * 0.1f
                    // Covers the bottom 10% with a gradient from transparent to the container
                    // background, so text there appears to fade out. For a height of 400px, the
                    // fade runs from y=360 to y=400.
                    drawRect(
                        brush = Brush.verticalGradient(
                            colors = listOf(Color.Transparent, background),
                            startY = size.height - fadeHeight,
                            endY = size.height
                        ),
                        topLeft = Offset(0f, size.height - fadeHeight),
                        size = Size(size.width, fadeHeight)
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The hint text is painted with a linear gradient brush rather than a single color.
            Text(
                text = processingHintText,
                style = MaterialTheme.typography.labelLarge.copy(brush = processingTextColor)
            )
        }
    }
}

@Composable
fun ProcessableTextContainer(
    modifier: Modifier = Modifier,
    animated: Boolean,
    backgroundColor: Color = Color.Unspecified,
    contentColor: Color = Color.Unspecified,
    border: BorderStroke? = null,
    processingHintText: String,
    content: @Composable () -> Unit
) {
    // In the animated branch, backgroundColor, contentColor and border are not passed on, so they
    // have no effect.
    if (animated) {
        AnimatedBorderTextContainer(
            modifier = modifier,
            processingHintText = processingHintText
        ) {
            content()
        }
    } else {
        RoundedTextContainer(
            modifier = modifier,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            border = border
        ) {
            content()
        }
    }
}

@Composable
fun RoundedTextContainer(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Unspecified,
    contentColor: Color = Color.Unspecified,
    border: BorderStroke? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier, and any border, is chained after the outer padding and background. It
    // therefore applies to the same padded, rounded area as the fill.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 12.dp, vertical = 16.dp)
            .background(backgroundColor, CornerShape)
            .then(
                if (border != null) modifier.border(border, CornerShape)
                else modifier
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Descendants that read LocalContentColor get contentColor. This is the path by which the
        // animated variant passes onSurfaceVariant.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            // Inner padding is 16dp on every side except the bottom, which is 8dp.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
                content = content
            )
        }
    }
}

/**
 * Shared by the background, the static border and the animated outline, so all three follow the
 * same 16dp corners.
 */
private val CornerShape = RoundedCornerShape(16.dp)
