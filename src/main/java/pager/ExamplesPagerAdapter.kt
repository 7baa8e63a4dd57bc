package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.talberen.model.ImageExampleGroup
import app.ui.banner.BannerFragment

/**
 * One [BannerFragment] page per prompt example; the pages are children of [fragment], so their
 * "try it" results reach its child fragment manager.
 */
class ExamplesPagerAdapter(fragment: Fragment, private val pages: List<ImageExampleGroup>) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = BannerFragment.newInstance(pages[position])
}
