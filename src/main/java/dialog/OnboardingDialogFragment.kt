/*
 * Drives a full-screen pager of onboarding pages with tab indicators, back and forward controls,
 * and fits the pager's height to each page it lands on. setupPager, run from onViewCreated, builds
 * the adapter from pages, attaches a TabLayoutMediator and registers a page callback.
 * teardownPager, run from onDestroyView, detaches and clears these so they do not outlive the
 * view. The callback shows back or close depending on whether the first page is selected, switches
 * the forward icon on the last page, and after the first selection measures the selected page to
 * set the pager's height. The binding, adapter and callback are shared by these steps and are null
 * outside the view's lifetime.
 */
package dialog

import adapter.OnboardingPagerAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import app.binding.TabPagerBinding
import app.model.OnboardingPage as PageItem
import com.google.android.material.tabs.TabLayoutMediator
import resources.DrawableRes
import theme.ColorRes

/**
 * Full-screen, non-cancelable pager over the pages a subclass supplies. It leaves through
 * onFinish, via Close on the first page or the forward button on the last.
 */
// The pager layout's views under the names this dialog uses for them.
private val TabPagerBinding.vpContent get() = viewPager
private val TabPagerBinding.mbBack get() = backButton
private val TabPagerBinding.mbClose get() = forwardButton

abstract class OnboardingDialogFragment : DialogFragment() {

    /**
     * Read when setupPager builds the adapter during onViewCreated.
     */
    protected abstract val pages: List<PageItem>

    /**
     * Called from the close button and from the forward button on the last page; the dialog never
     * dismisses itself here, so any dismissal is up to the subclass.
     */
    protected abstract fun onFinish()

    private var binding: TabPagerBinding? = null

    private var tabMediator: TabLayoutMediator? = null

    private var pagerAdapter: OnboardingPagerAdapter? = null

    private var pageChangeCallback: OnPageChangeCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = TabPagerBinding.inflate(layoutInflater)

        return binding?.root

    }

    override fun onStart() {

        super.onStart()

        dialog?.window?.apply {

            setLayout(MATCH_PARENT, MATCH_PARENT)

            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            navigationBarColor = context.getColor(ColorRes.onboardingDialogNavigationBar)

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        configureWindow()

        setupPager()

    }

    override fun onDestroyView() {

        super.onDestroyView()

        teardownPager()

    }

    private fun configureWindow() {

        isCancelable = false

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    private fun setupPager() {

        binding?.run {

            pagerAdapter = OnboardingPagerAdapter(this@OnboardingDialogFragment, pages)

            vpContent.apply {

                adapter = pagerAdapter

                // Keeps one page on each side of the current one alive beyond the visible page.
                offscreenPageLimit = 1

            }

            mbClose.setOnClickListener { onFinish() }

            menuButton.setOnClickListener {

                pagerAdapter?.run {

                    // Example with three pages: at item 2 (itemCount - 1) forward calls onFinish,
                    // while at items 0 and 1 it advances one page, which then fires
                    // onPageSelected.
                    if (vpContent.currentItem == itemCount - 1)
                        onFinish()
                    else vpContent.currentItem++

                }

            }

            mbBack.setOnClickListener {

                // On the first page the back button does nothing rather than going below 0.
                if (vpContent.currentItem > 0) vpContent.currentItem--

            }

            // The tab configurer sets nothing, so the tabs get no text or icon from this code and
            // only follow the pager's position.
            tabMediator = TabLayoutMediator(tabLayout, vpContent) { _, _ -> }.apply { attach() }

            pageChangeCallback = createPageChangeCallback()

            // The !! holds because the callback was assigned on the line above.
            vpContent.registerOnPageChangeCallback(pageChangeCallback!!)

        }

    }

    private fun teardownPager() {

        // Detached before the adapter is cleared, so the tab layout stops following the pager and
        // its adapter.
        tabMediator?.detach()

        binding?.run {

            pageChangeCallback?.let { vpContent.unregisterOnPageChangeCallback(it) }

            vpContent.adapter = null

        }

        // tabMediator is left as is; setupPager replaces it when a new view is created.
        binding = null

        pageChangeCallback = null

        pagerAdapter = null

    }

    private fun createPageChangeCallback() = object : OnPageChangeCallback() {

        // Belongs to each callback instance, so every new view starts again with an unresized
        // first selection.
        private var initialized = false

        override fun onPageSelected(position: Int) {

            super.onPageSelected(position)

            binding?.run {

                // Example: position 0 shows close and hides back; any later position shows back
                // and hides close.
                if (position > 0) {

                    mbBack.visibility = VISIBLE

                    mbClose.visibility = GONE

                } else {

                    mbBack.visibility = GONE

                    mbClose.visibility = VISIBLE

                }

                pagerAdapter?.run {

                    // Uses the adapter's itemCount, so with a single page the first page also gets
                    // lastPageIcon.
                    if (position == itemCount - 1)
                        menuButton.setImageResource(DrawableRes.lastPageIcon)
                    else menuButton.setImageResource(DrawableRes.nextPageIcon)

                }

                // The first selection arrives on registration and is not resized
                if (initialized) measureAndSetHeight(vpContent, position)

                else initialized = true

            }

        }

    }

    // Fits the pager's height to the content of the page at the given position
    private fun measureAndSetHeight(
        pager: ViewPager2,
        position: Int,
    ) {

        // ViewPager2 keeps its pages in an internal RecyclerView as its first child, and the cast
        // relies on that.
        val vpRecyclerView = pager.getChildAt(0) as RecyclerView

        // Returns without resizing when the page's holder is not currently laid out.
        val viewHolder = vpRecyclerView.findViewHolderForAdapterPosition(position) ?: return

        val view = viewHolder.itemView ?: return

        // Measures at the page's current width with unlimited height, so measuredHeight is the
        // content's natural height.
        view.measure(

            View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),

            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )

        // A new layoutParams triggers a relayout, so it is set only on a change: a pager at 400
        // with a page measuring 520 becomes 520, while 520 against 520 does nothing.
        if (pager.layoutParams.height != view.measuredHeight)
            pager.layoutParams = pager.layoutParams.apply { height = view.measuredHeight }

    }

}
