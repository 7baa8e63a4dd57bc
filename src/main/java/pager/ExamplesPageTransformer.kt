package pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/** Lets the neighbouring example pages peek in, shrunk and faded; mirrored when [isRtl]. */
class ExamplesPageTransformer(private val isRtl: Boolean) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val offset = position * -(page.width * PEEK)
        page.translationX = if (isRtl) -offset else offset
        page.scaleY = 1f - SHRINK * abs(position)
        page.alpha = 1f - FADE * abs(position)
    }

    private companion object {
        const val PEEK = 0.25f
        const val SHRINK = 0.15f
        const val FADE = 0.5f
    }
}
