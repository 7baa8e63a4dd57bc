/*
 * Hosts a drawing screen where the user sketches on a canvas, picks a brush, eraser and image
 * style, and sends the sketch to be turned into an image. Canvas settings flow one way: listeners
 * write brush size, color and erase mode into the activity-scoped view model, and observers push
 * those values back into the canvas. Undo/redo stacks are copied into the view model on save and
 * read back when the view is rebuilt. The isNavigatingAway flag decides whether destroying the
 * view also ends the analytics session. It is set before each forward navigation and cleared in
 * onResume.
 */
package com.motorola.welvozo.sketchtoimage.presentation.fragment

import styles.StyleListAdapter
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.path.ImageStyle
import app.path.PathSegment
import path.PaintInfo
import java.util.Stack
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import app.ui.binding.SketchToImageBinding
import kotlinx.coroutines.launch
import ai.operation.AppLogger
import navigation.SketchToImageFragmentDirections
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import res.Colors
import res.Strings
import theme.ColorRes
import app.usagelimit.checkUsageLimits
import utils.addBackHandler
import utils.applyWindowInsets
import utils.configureWindow
import utils.getBackgroundColor
import utils.hide
import utils.listenForResult
import utils.navigate
import utils.setNavigationBarColor
import utils.setStatusBarColor
import utils.setToolbarSubtitleColor
import utils.setToolbarTitleColor
import utils.setupToolbar
import utils.show
import utils.toByteArray
import app.sketchimage.viewmodel.SketchEditorViewModel
import app.sketchimage.viewmodel.UsageAnalyticsViewModel

class SketchToImageFragment : Fragment() {

    private val viewModel by activityViewModel<SketchEditorViewModel>()
    private val generationViewModel by activityViewModel<UsageAnalyticsViewModel>()
    /**
     * Forwards the color confirmed in the color picker dialog to the view model, whose observer
     * then sets the canvas pen color.
     */
    private val colorEnvelopeListener = ColorEnvelopeListener { envelope, _ ->
        viewModel.setBrushIndex(envelope.color)
    }
    private var adapter: StyleListAdapter? = null
    /**
     * True while leaving for another destination of this flow, so onDestroyView keeps the
     * generation session open instead of ending it.
     */
    private var isNavigatingAway = false

    private var binding: SketchToImageBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SketchToImageBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        AppLogger.d("onDestroyView")
        // The session ends only when the view is torn down without a forward navigation, for
        // example on a configuration change or when leaving the screen.
        if (!isNavigatingAway) {
            generationViewModel.endSession()
        }
        super.onDestroyView()
        // Runs after super.onDestroyView, so the canvas scope is cancelled and the binding dropped
        // as the last step.
        clearBinding()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.d("onResume")
        isNavigatingAway = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copies the canvas undo and redo stacks into the view model, which outlives this view
        // because it is activity-scoped; restoreDrawnStacks reads them back on the next
        // onViewCreated.
        binding?.sketchCanvas?.getDrawnStacks()?.let {
            @Suppress("UNCHECKED_CAST")
            viewModel.restoreHistory(it.first as Stack<Any>, it.second as Stack<Any>)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.window?.apply {
            configureWindow()
            setNavigationBarContrastEnforced(false)
        }

        binding?.root?.let { root ->
            root.applyWindowInsets(
                applyTop = true,
                applyBottom = true
            )
        }

        // Stacks are restored before any observer is attached, so the canvas already holds its
        // history when settings start arriving.
        restoreDrawnStacks()
        setupToolbar()
        applyThemeColors()
        // bindListeners creates the style adapter, so it must run before observeSketchState, which
        // submits lists to it.
        bindListeners()
        setupBackHandler()
        // If erase mode has no value yet, the comparison is false and the screen starts in erase
        // mode; a stored false starts it in draw mode.
        setDrawMode(viewModel.getEraseMode().value == false)
        viewModel.init()
        observeCanvasSettings()
        observeSketchState()
        generationViewModel.startSession()

        if (viewModel.isInteractionLocked()) {
            showOnboardingDialog()
        }
    }

    /**
     * Disables the generate button when the user has not drawn anything
     * or has not selected a style.
     */
    private fun updateSubmitButton() {
        val hasDrawn = binding?.sketchCanvas?.hasDrawn?.value ?: false
        val hasStyle = viewModel.getStyles().value?.any { it.isSelectedStyle() } ?: false
        // The button is enabled only when both are true. For example, a drawn canvas with no
        // selected style leaves it disabled.
        binding?.materialButton?.isEnabled = hasDrawn && hasStyle
    }

    /**
     * Restores the previously drawn stacks when the view is recreated.
     */
    private fun restoreDrawnStacks() {
        val stacks = viewModel.getHistory()
        // The casts are unchecked, so the stacks must really hold PathSegment and PaintInfo pairs
        // as written by onSaveInstanceState.
        @Suppress("UNCHECKED_CAST")
        binding?.sketchCanvas?.setUndoRedoStacks(stacks.first as Stack<Pair<PathSegment, PaintInfo>>, stacks.second as Stack<Pair<PathSegment, PaintInfo>>)
    }

    /**
     * Configure the toolbar with a finish action.
     */
    private fun setupToolbar() {
        val binding = binding ?: return
        val activity = (activity as? AppCompatActivity) ?: return
        activity.setupToolbar(
            toolbar = binding.toolTitle,
            showNavigationIcon = true,
            onNavClick = { activity.finish() }
        )
    }

    /**
     * Set status bar, navigation bar and toolbar text colors.
     */
    private fun applyThemeColors() {
        val tileMode = Shader.TileMode.CLAMP
        activity?.let { act ->
            act.setStatusBarColor(act.getBackgroundColor())
            act.setNavigationBarColor(act.getBackgroundColor())
            act.setToolbarTitleColor(ColorRes.toolbar_title)
            act.setToolbarSubtitleColor(ColorRes.toolbar_subtitle)
        }
    }

    private fun setupBackHandler() {
        addBackHandler {
            // Closes only the first visible popup, in the order draw, erase, style. Only when none
            // is open does back end the session and finish the activity. With no binding, back
            // does nothing.
            binding?.let { binding ->
                when {
                    binding.cvDrawOptions.isVisible -> binding.cvDrawOptions.hide()
                    binding.cvEraseOptions.isVisible -> binding.cvEraseOptions.hide()
                    binding.cvStyleOptions.isVisible -> binding.cvStyleOptions.hide()
                    else -> {
                        generationViewModel.endSession()
                        activity?.finish()
                    }
                }
            }
        }
    }

    /** Helper to update stroke (brush) colors. */
    private fun setStrokeColorRes(colorRes: Int) {
        // Resolves the resource ID to a color value before storing it, so the view model always
        // receives a color integer and never a resource ID.
        viewModel.setBrushIndex(ResourcesCompat.getColor(resources, colorRes, null))
    }

    /** Bind UI listeners and callbacks. */
    private fun bindListeners() {
        val binding = binding ?: return
        adapter = StyleListAdapter(::onItemClicked)

        binding.materialButton.setOnClickListener {
            // When isUndoAvailable() is true, generation starts. Otherwise the legal disclaimer
            // dialog opens, with the navigation flag set so the session survives the view being
            // destroyed.
            if (viewModel.isUndoAvailable()) {
                startGeneration()
            } else {
                isNavigatingAway = true
                val action = SketchToImageFragmentDirections.actionSketchToImageFragmentToLegalDisclaimerDialog()
                navigate(action)
            }
        }

        with(binding) {
            // Hide settings popups when touching the canvas
            sketchCanvas.setOnTouchListener { _, _ ->
                if (cvDrawOptions.isVisible) cvDrawOptions.hide()
                if (cvEraseOptions.isVisible) cvEraseOptions.hide()
                if (cvStyleOptions.isVisible) cvStyleOptions.hide()
                // Returning false leaves the event unconsumed, so the canvas still handles the
                // touch and drawing works while the popups close.
                false
            }

            buttonFive.setOnClickListener {
                setDrawMode(true)
                if (cvEraseOptions.isVisible) cvEraseOptions.hide()
                if (cvStyleOptions.isVisible) cvStyleOptions.hide()
            }

            buttonSix.setOnClickListener {
                setDrawMode(false)
                if (cvDrawOptions.isVisible) cvDrawOptions.hide()
                if (cvStyleOptions.isVisible) cvStyleOptions.hide()
            }

            panelLayout.setOnClickListener {
                if (cvDrawOptions.isVisible) cvDrawOptions.hide()
                if (cvEraseOptions.isVisible) cvEraseOptions.hide()
                // The style panel toggles, while the draw and erase popups are only closed.
                if (cvStyleOptions.isVisible) cvStyleOptions.hide() else cvStyleOptions.show()
            }

            // The slider listeners are the only path to the view model; the plus and minus buttons
            // below change slider values and rely on these listeners to forward them.
            sliderOne.addOnChangeListener { _, value, _ -> viewModel.setBaseStrokeSize(value) }

            sliderTwo.addOnChangeListener { _, value, _ -> viewModel.setMaxStrokeSize(value) }

            buttonOne.setOnClickListener {
                // Steps by one and stops at 1. A value of 1.5 becomes 0.5, because the check runs
                // before the step.
                if (sliderOne.value > 1f) sliderOne.value--
            }

            buttonTwo.setOnClickListener {
                // Stops at 10. A value of 10 is left unchanged, and 9.5 becomes 10.5.
                if (sliderOne.value < 10f) sliderOne.value++
            }

            buttonThree.setOnClickListener {
                if (sliderTwo.value > 1f) sliderTwo.value--
            }

            buttonFour.setOnClickListener {
                if (sliderTwo.value < 10f) sliderTwo.value++
            }

            // Stroke color options
            radioTwo.setOnClickListener { setStrokeColorRes(ColorRes.brush_color_two) }
            radioFour.setOnClickListener { setStrokeColorRes(Colors.brush_color_four) }
            radioSeven.setOnClickListener { setStrokeColorRes(Colors.brush_color_seven) }
            radioThree.setOnClickListener { setStrokeColorRes(Colors.brush_color_three) }
            radioOne.setOnClickListener { setStrokeColorRes(Colors.brush_color_one) }
            radioSix.setOnClickListener { setStrokeColorRes(Colors.brush_color_six) }
            // Opens the custom color picker instead of setting a fixed color; cancelling it falls
            // back to radioTwo's color.
            radioFive.setOnClickListener { showColorPicker() }

            imageFour.setOnClickListener { sketchCanvas.clear() }
            imageThree.setOnClickListener { sketchCanvas.undo() }
            imageTwo.setOnClickListener { sketchCanvas.redo() }

            recyclerView.adapter = adapter
        }
    }

    /** Sets up the tutorial tooltip. */
    private fun setupTooltip() {
        val binding = binding ?: return
        binding.contentLayout.setOnClickListener {
            // Tapping the overlay hides the whole content layout, while imageFive below hides only
            // the tooltip.
            binding.contentLayout.hide()
        }

        binding.contentLayout.show()
        binding.stiTooltip.show()
        binding.imageFive.setOnClickListener {
            binding.stiTooltip.hide()
        }
    }

    /** Observe changes to styles and selection. */
    private fun observeSketchState() {
        viewModel.getStyles().observe(viewLifecycleOwner) {
            adapter?.submitList(it)
            val selected = it?.find { style ->  style.isSelectedStyle() }
            if (selected != null) {
                // The label shows the name of the first selected style; with a null or empty list,
                // or no selection, it shows the placeholder text.
                binding?.textTwo?.setText(selected.name)
            } else {
                binding?.textTwo?.setText(Strings.no_style_selected)
            }
            updateSubmitButton()
        }

        // The canvas exposes hasDrawn as LiveData, so the submit button is rechecked after every
        // drawing change as well as every style change.
        binding?.sketchCanvas?.hasDrawn?.observe(viewLifecycleOwner) {
            updateSubmitButton()
        }
    }

    private fun onItemClicked(imageStyle: ImageStyle) {
        AppLogger.d("item clicked")
        viewModel.selectStyle(imageStyle)
    }

    private fun observeCanvasSettings() {
        viewModel.getStrokeSize().observe(viewLifecycleOwner) { strokeWidth ->
            binding?.sketchCanvas?.setStrokeWidth(strokeWidth)
        }

        viewModel.getSelectedIndex().observe(viewLifecycleOwner) { colorCode ->
            binding?.sketchCanvas?.setPenColor(colorCode)
        }

        // Erase mode is applied to the canvas only through this observer, so setDrawMode affects
        // drawing once the LiveData emits.
        viewModel.getEraseMode().observe(viewLifecycleOwner) { eraseMode ->
            binding?.sketchCanvas?.setEraseEnabled(eraseMode)
        }
    }

    /**
     * Initiate generation flow, first collecting usage updates.
     */
    private fun startGeneration() {
        // Runs in the fragment's lifecycle scope, so the suspend call to collectUpdates is
        // cancelled if the fragment is destroyed.
        lifecycleScope.launch {
            val update = viewModel.collectUpdates()
            if (update != null) {
                // With an update, creation runs only through the checkUsageLimits callback, which
                // receives the remaining usages and renew date.
                this@SketchToImageFragment.checkUsageLimits(update.remainingUsages, update.renewDate) {
                    requestCreation()
                }
            } else {
                requestCreation()
                // In this branch resetGenerator runs right after requestCreation has started
                // navigation; the other branch does not call it.
                viewModel.resetGenerator()
            }
        }
    }

    /**
     * Exports current sketch to bitmap and sends it to the processing screen.
     */
    private fun requestCreation() {
        binding?.let {
            val bitmap = it.sketchCanvas.sketch
            // If the canvas returns no bitmap, or the bitmap cannot be converted to bytes, nothing
            // is stored and no navigation happens.
            bitmap?.toByteArray()?.let { bytes ->
                viewModel.setSketch(bytes)
                navigateToProcess()
            }
        }
    }

    /**
     * Toggle between draw and erase modes by updating UI and view model state.
     */
    private fun setDrawMode(isDraw: Boolean) {
        binding?.let {
            // The two mode buttons always get opposite selected states, so exactly one appears
            // active.
            it.buttonFive.isSelected = isDraw
            it.buttonSix.isSelected = !isDraw
        }
        viewModel.setEraseMode(!isDraw)
    }

    private fun showColorPicker() {
        val builder = ColorPickerDialog.Builder(requireContext()).apply {
            setTitle(Strings.color_picker_title)
            attachAlphaSlideBar(false)
            attachBrightnessSlideBar(false)
            // The preference name lets the picker library keep its state between dialogs on this
            // screen.
            setPreferenceName("SketchToImageColorPicker")
            setBottomSpace(10)
            setPositiveButton(getString(Strings.color_picker_positive), colorEnvelopeListener)
            setNegativeButton(getString(Strings.color_picker_negative)) { dialogInterface, _ ->
                binding?.radioTwo?.performClick()
                dialogInterface.dismiss()
            }
        }
        builder.show()
    }

    /**
     * Release the canvas and drop the binding when the view is destroyed.
     */
    private fun clearBinding() {
        binding?.let { binding ->
            binding.sketchCanvas.cancelScope()
            binding.recyclerView.adapter = null
        }
        binding = null
        adapter = null
    }

    /**
     * Navigate to the image processing screen.
     */
    private fun navigateToProcess() {
        // Set before navigating, so the onDestroyView that follows does not end the session.
        isNavigatingAway = true
        navigate(SketchToImageFragmentDirections.actionSketchToImageFragmentToSketchProcessFragment())
    }

    /**
     * Launch the onboarding dialog and show the tooltip once it returns a result.
     */
    private fun showOnboardingDialog() {
        // Marks navigation before showing the dialog so the session is not ended if the view is
        // destroyed meanwhile.
        isNavigatingAway = true
        navigate(SketchToImageFragmentDirections.actionSketchToImageFragmentToStiOnboardingDialog())
        // The key must match the one the onboarding dialog uses to send its result. When the
        // result arrives, the tooltip is shown and the view model clears the interaction lock.
        listenForResult("sti_onboarding_request") { _, _ ->
            setupTooltip()
            viewModel.finishInteraction()
        }
    }

    companion object {
    }
}
