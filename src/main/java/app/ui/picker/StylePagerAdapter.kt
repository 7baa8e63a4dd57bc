/*
 * Pages through ImageStyle items in a ViewPager2, creating one AssetImageFragment per style, with
 * the pages managed by the host fragment's child fragment manager.
 */
package app.ui.picker

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.imagepreview.AssetImageFragment
import app.generation.ui.ImageStyle

/**
 * viewLifecycleOwner throws before the fragment's view exists, so build this only after the view
 * is created.
 */
class StylePagerAdapter(fragment: Fragment) : FragmentStateAdapter(
    fragment.childFragmentManager,
    fragment.viewLifecycleOwner.lifecycle
) {

    private val styles = mutableListOf<ImageStyle>()

    fun addStyles(styles: List<ImageStyle>) {
        val oldStyleCount = this.styles.size
        // An empty list adds nothing and sends no notification.
        if (this.styles.addAll(styles))
            notifyItemRangeInserted(oldStyleCount, styles.size)
    }

    override fun getItemCount(): Int {
        return styles.size
    }

    override fun createFragment(position: Int): Fragment {
        return AssetImageFragment.newInstance(styles[position])
    }
}
