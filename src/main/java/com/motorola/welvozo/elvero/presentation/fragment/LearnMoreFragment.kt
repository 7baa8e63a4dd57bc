package com.motorola.welvozo.elvero.presentation.fragment

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import databinding.LearnMoreBinding
import ai.operation.AppLogger
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.ui.picker.StylePagerAdapter
import res.ColorRes
import app.texttoimage.TextToImageViewModel
import app.ui.FragmentNavigator
import uiutils.ToolbarHelper
import uiutils.WindowHelper

/**
 * A fragment that shows a pager explaining the available image styles.
 */
class LearnMoreFragment : Fragment() {

    private companion object

    /**
     * UI components for the fragment
     */
    private var binding: LearnMoreBinding? = null
    /**
     * These fields are nulled in clearBinding because the fragment can outlive its view.
     */
    private var adapter: StylePagerAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * View model shared with the hosting activity
     */
    private val viewModel: TextToImageViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // The root is not attached to container here; the fragment manager adds the returned view
        // itself.
        binding = LearnMoreBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val tag = AppLogger.tag
        if (AppLogger.isDebugEnabled) {
            Log.d(tag, "onDestroyView")
        }
        clearBinding()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Edge-to-edge is enabled before the insets are applied, so the root padding accounts for
        // the system bars drawn over the content.
        activity?.window?.let { WindowHelper.enableEdgeToEdge(it) }

        applyWindowInsets()
        configureSystemBars()
        setupViews()
        observePages()
    }

    /**
     * Clean up resources and bindings
     */
    private fun clearBinding() {
        // Unregister the callback and drop the adapter before binding is cleared, because the
        // pager and its adapter hold references to this fragment and must not keep calling into it
        // after its view is gone.
        binding?.viewPager?.let { viewPager ->
            pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
            viewPager.adapter = null
        }
        // Detaching the mediator removes the listeners it added to the tab layout, pager and
        // adapter.
        tabLayoutMediator?.detach()
        binding = null
        tabLayoutMediator = null
        adapter = null
        pageChangeCallback = null
    }

    /**
     * Apply window insets for edge-to-edge display
     */
    private fun applyWindowInsets() {
        // Returns without applying insets when the binding is already gone.
        WindowHelper.applyInsets(
            binding?.rootLayout ?: return,
            useTopInset = true,
            useBottomInset = true
        )
    }

    /**
     * Configure status and navigation bars
     */
    private fun configureSystemBars() {
        activity?.let {
            ToolbarHelper.setLightStatusBars(it, true)
            ToolbarHelper.setLightNavigationBars(it, true)
            ToolbarHelper.setStatusBarColor(it, ColorRes.systemBarColor)
            ToolbarHelper.setNavigationBarColor(it, ColorRes.systemBarColor)
        }
    }

    /**
     * Set up UI components and event listeners
     */
    private fun setupViews() {
        binding?.let { binding ->
            // Setup ViewPager
            adapter = StylePagerAdapter(this)

            binding.viewPager.adapter = adapter

            // Registered before the delayed scroll so that the selection it causes fills the
            // title, description and button visibility.
            binding.viewPager.registerOnPageChangeCallback(createPageChangeCallback())

            // Select the page of the currently chosen style
            binding.viewPager.postDelayed({ scrollToSelectedPage(binding) }, 10)

            // Setup TabLayout; tabs need no configuration
            tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ ->
            }.also { it.attach() }

            // Setup navigation buttons
            binding.previousButton.setOnClickListener { onPreviousClicked(binding) }
            binding.nextButton.setOnClickListener { onNextClicked(binding) }

            // Setup description text view
            binding.descriptionText.movementMethod = ScrollingMovementMethod()

            // Configure Close Button
            binding.closeButton.setOnClickListener { onCloseClicked() }

        }
    }

    /**
     * Handle previous button click
     * Navigate to the previous page in the ViewPager if available
     * @param binding The binding instance for accessing UI components
     */
    private fun onPreviousClicked(binding: LearnMoreBinding) {
        // Keeps the target index from going below 0.
        if (binding.viewPager.currentItem > 0) {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1)
        }
    }

    /**
     * Handle next button click
     * Navigate to the next page in the ViewPager if available
     * @param binding The binding instance for accessing UI components
     */
    private fun onNextClicked(binding: LearnMoreBinding) {
        adapter?.let {
            if (binding.viewPager.currentItem < it.itemCount) {
                binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
            }
        }
    }

    /**
     * Handle close button click
     * Navigate back
     */
    private fun onCloseClicked() {
        FragmentNavigator.navigateBack(this@LearnMoreFragment)
    }

    /**
     * Observe data changes and update UI accordingly
     * Specifically watches for changes to the styles list and updates the adapter
     */
    private fun observePages() {
        // Tied to viewLifecycleOwner so updates stop at onDestroyView; after clearBinding the
        // adapter is null and an update is ignored.
        viewModel.getStylesLiveData().observe(viewLifecycleOwner) {
            adapter?.addStyles(it)
        }
    }

    /**
     * Create page change callback
     * This callback updates the UI when the page changes:
     * - Updates content based on selected page
     * - Shows/hides navigation buttons based on current position
     *
     * @return ViewPager2.OnPageChangeCallback for handling page changes
     */
    private fun createPageChangeCallback(): ViewPager2.OnPageChangeCallback {
        return object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val tag = AppLogger.tag
                if (AppLogger.isDebugEnabled) {
                    Log.d(tag, "onPageSelected: $position")
                }
                // The position can run ahead of the published list when the adapter and the view
                // model differ, so the page is left unchanged instead of indexing out of range.
                val currentList = viewModel.getStylesLiveData().value ?: return
                val currentItem = currentList.getOrNull(position) ?: return
                binding?.let { binding ->
                    adapter?.let { adapter ->

                        // Update content
                        binding.imageView.setImageResource(currentItem.imageResId)
                        binding.titleText.setText(currentItem.name)
                        binding.descriptionText.setText(currentItem.description)

                        // Update navigation buttons visibility
                        binding.previousButton.visibility =
                            if (position == 0) View.GONE else View.VISIBLE

                        // With a single style, both navigation buttons are hidden.
                        binding.nextButton.visibility =
                            if (position == adapter.itemCount - 1) View.GONE else View.VISIBLE

                    }
                }
            }
        }.also {
            // The callback is kept in a field so clearBinding can unregister it from the same
            // pager; a new instance would not match the registered one.
            pageChangeCallback = it
        }
    }

    /**
     * Scrolls to the selected page matching the style of the currently selected style of [viewModel].
     * @param binding The binding instance for accessing UI components
     */
    private fun scrollToSelectedPage(binding: LearnMoreBinding) {
        val styles = viewModel.getStylesLiveData().value
        val selectedStyle = viewModel.getSelectedStyleValue()
        // The index is null when no style list has been published yet, and the pager then keeps
        // its current page.
        val selectedPageIndex = styles?.indexOfFirst { it.name == selectedStyle?.style }
        selectedPageIndex?.let { binding.viewPager.setCurrentItem(it, true) }
    }
}
