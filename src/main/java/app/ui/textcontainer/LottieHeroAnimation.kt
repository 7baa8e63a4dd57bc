/*
 * Plays a Lottie animation from a raw resource in an endless loop. It is drawn at full width with
 * a fixed 3:2 width-to-height ratio and cropped by default.
 */
package app.ui.textcontainer

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun LottieHeroAnimation(
    modifier: Modifier = Modifier,
    rawResId: Int,
    scale: ContentScale = ContentScale.Crop
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawResId))
    // The progress state cycles from 0 to 1 again and again once the composition has loaded.
    // LottieAnimation reads it through a lambda on each frame.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever
    )
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.5f),
        contentScale = scale
    )
}
