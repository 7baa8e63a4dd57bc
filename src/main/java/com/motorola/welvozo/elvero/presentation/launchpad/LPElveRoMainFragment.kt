/*
 * Runs the prompt screen for text-to-image generation: the user types a prompt, picks a style and
 * an aspect ratio from grids opened by two dropdowns, and taps generate. Two activity-scoped view
 * models are shared. mainViewModel holds the options and the generation status, and
 * stickerViewModel records usage counters and the session. onViewCreated either sends the user to
 * the shimmer destination when the launching intent carries prompt extras, or wires up the views,
 * observers and credits. The status observer then moves the user to the result screen.
 */
package com.motorola.welvozo.elvero.presentation.launchpad

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import binding.MagicCanvasMainBinding
import app.ui.picker.AspectRatioAdapter
import app.ui.picker.GridSpacingItemDecoration
import app.ui.picker.StyleAdapter
import app.texttoimage.AnalyticsViewModel
import app.texttoimage.TextToImageViewModel
import ai.operation.AppLogger
import dialog.PermissionRationaleDialog
import navigation.LpNavDirections
import app.generation.ui.GenerationStatus
import app.generation.ui.ImageRatio
import app.generation.ui.ImageStyle
import app.ui.FragmentNavigator
import util.dpToPx
import util.gone
import extensions.hide
import util.visible
import res.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LPElveRoMainFragment : Fragment() {

    /**
     * Both view models are scoped to the activity, so their state outlives this fragment's view
     * and is shared with other destinations in the same activity. That is why onDestroy resets
     * mainViewModel explicitly.
     */
    private val mainViewModel: TextToImageViewModel by activityViewModel()
    private val stickerViewModel: AnalyticsViewModel by activityViewModel()

    /**
     * Set in onCreateView and nulled in releaseViews. Every access uses safe calls because the
     * permission callback and the credits coroutine can run after the view is gone.
     */
    private var binding: MagicCanvasMainBinding? = null
    private var ratioAdapter: AspectRatioAdapter? = null
    private var styleAdapter: StyleAdapter? = null
    /**
     * Captured just before each permission request; it is true when the system says a rationale
     * should be shown, meaning the user has declined the permission before.
     */
    private var isPermissionDenied: Boolean = false
    /**
     * Drives the dropdown toggle: a click opens a list when this is false and closes the panel
     * when it is true.
     */
    private var isControlsExpanded: Boolean = false

    /**
     * Picking a ratio stores it in the view model and collapses the panel back to its closed
     * state.
     */
    private fun onRatioItemClicked(item: ImageRatio) {
        mainViewModel.updateSelectedRatio(item)
        resetViews()
        hideControls()
    }

    private fun onStyleItemClicked(item: ImageStyle) {
        mainViewModel.updateSelectedStyle(item)
        resetViews()
        hideControls()
    }

    private fun showStyleList() {
        isControlsExpanded = true
        binding?.apply {
            styleRecyclerView.visible()
            aspectRatioRecyclerView.gone()
            controlsLayout.visible()
        }
    }

    private fun showRatioList() {
        isControlsExpanded = true
        binding?.apply {
            aspectRatioRecyclerView.visible()
            styleRecyclerView.gone()
            controlsLayout.visible()
        }
    }

    /**
     * A blank or missing prompt is only logged. For a real prompt, analytics are recorded before
     * generation starts, and ratio usage is counted only when a ratio is currently selected.
     */
    private fun submitPrompt() {
        val inputText = binding?.inputView?.inputText?.text?.toString()
        if (!inputText.isNullOrBlank()) {
            stickerViewModel.appendPromptLength(inputText.length.toLong())
            stickerViewModel.incrementStyleUsage(mainViewModel.getSelectedStyleValue())
            mainViewModel.getSelectedRatioItem()?.let { ratio ->
                stickerViewModel.incrementRatioUsage(ratio)
            }
            mainViewModel.generateImageWithPrompt(inputText)
        } else {
            val tag = AppLogger.tag()
            if (AppLogger.isDebugEnabled()) {
                Log.d(tag, "No prompt provided")
            }
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop at onDestroyView. Each dropdown
     * label shows the name of the first item flagged selected, or is cleared when none is flagged.
     */
    private fun observeViewModel() {
        mainViewModel.getStylesLiveData().observe(viewLifecycleOwner) { styles ->
            styleAdapter?.updateStyles(styles)
            styles.firstOrNull { it.selected }?.let { style ->
                binding?.styleDropdown?.setOptionSelected(getString(style.name))
            } ?: binding?.styleDropdown?.clearSelection()
        }

        mainViewModel.getRatiosLiveData().observe(viewLifecycleOwner) { ratios ->
            ratioAdapter?.updateRatios(ratios)
            ratios.firstOrNull { it.selected }?.let { ratio ->
                binding?.ratioDropdown?.setOptionSelected(getString(ratio.name))
            } ?: binding?.ratioDropdown?.clearSelection()
        }

        // Both Success and Failure navigate to the result screen, so that screen handles both
        // outcomes. Generating disables the generate button and hides the low-credits banner.
        // Consumed restores the idle input state.
        mainViewModel.getStatusLiveData().observe(viewLifecycleOwner) { status ->
            when (status) {
                is GenerationStatus.Success -> {
                    val tag = AppLogger.tag()
                    if (AppLogger.isDebugEnabled()) {
                        Log.d(tag, "navigateToPreview")
                    }
                    stickerViewModel.incrementShareClick()
                    navigateToResult()
                }

                is GenerationStatus.Consumed -> {
                    val tag = AppLogger.tag()
                    if (AppLogger.isDebugEnabled()) {
                        Log.d(tag, "content already consumed, returned to main fragment")
                    }
                    binding?.inputView?.showIdleState()
                }

                is GenerationStatus.Generating -> {
                    binding?.apply {
                        generateButton.isEnabled = false
                        lowCreditsView.hide()
                        inputView.showLoadingState()
                    }
                }

                is GenerationStatus.Failure -> {
                    Log.e(AppLogger.tag(), "error while generating stickers")
                    navigateToResult()
                }

                else -> Unit
            }
        }
    }

    /**
     * Spacing is given in dp and converted to pixels for a grid with GRID_SPAN_COUNT columns.
     */
    private val spacingDecoration =
        GridSpacingItemDecoration(
            spanCount = GRID_SPAN_COUNT,
            spacing = dpToPx(GRID_H_SPACING),
            topSpacing = dpToPx(DEFAULT_SPACING),
        )

    /**
     * Adapters are rebuilt every time a view is created, because releaseViews drops them in
     * onDestroyView.
     */
    private fun setupViews() {
        binding?.apply {
            styleAdapter = StyleAdapter(::onStyleItemClicked)
            ratioAdapter = AspectRatioAdapter(::onRatioItemClicked)

            generateButton.setOnClickListener { submitPrompt() }
            inputView.inputText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                    override fun afterTextChanged(s: Editable?) = Unit

                    // On every text change, the generate button's enabled state and the clear
                    // button are refreshed.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        updateGenerateButton()
                        inputView.updateClearButton()
                    }
                },
            )
            inputView.inputText.hint = getString(R.string.lp_input_hint)

            // The rationale flag is read before launching the request, so the launcher callback
            // can compare the state before the dialog with the state after it.
            inputView.setMicButton {
                isPermissionDenied = shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)
                recordPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }

            styleRecyclerView.apply {
                adapter = styleAdapter
                layoutManager = GridLayoutManager(context, GRID_SPAN_COUNT)

                // The guard keeps spacing from being added twice if setupViews runs again on the
                // same RecyclerView.
                if (itemDecorationCount == 0) {
                    addItemDecoration(spacingDecoration)
                }
            }
            aspectRatioRecyclerView.adapter = ratioAdapter

            ratioDropdown.setOnClickListener {
                if (!isControlsExpanded) {
                    showRatioList()
                } else {
                    resetViews()
                }
            }

            styleDropdown.setOnClickListener {
                if (!isControlsExpanded) {
                    showStyleList()
                } else {
                    resetViews()
                }
            }

            updateGenerateButton()
        }
    }

    /**
     * Registered as a field initializer because a launcher must be registered before the fragment
     * starts. Trace: first request, flag false, user denies, rationale now true, so nothing
     * happens. A later request with flag true is silent whatever the answer. Once the flag is
     * false and the rationale stays false after the request, the permission is blocked, so the
     * rationale dialog is shown instead.
     */
    private val recordPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            when {
                granted -> {
                    binding?.inputView?.startListening()
                }

                isPermissionDenied -> Unit

                shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) -> Unit

                else -> {
                    FragmentNavigator.showDialog(this, PermissionRationaleDialog())
                }
            }
        }

    private fun hideControls() {
        binding?.controlsLayout?.gone()
    }

    /**
     * The button is enabled for any non-empty text, including whitespace only. submitPrompt then
     * rejects such input as blank.
     */
    private fun updateGenerateButton() {
        binding?.generateButton?.apply {
            val inputText = binding?.inputView?.inputText?.text
            isEnabled = inputText?.isNotEmpty() == true
        }
    }

    /**
     * Adapters are detached from the RecyclerViews before the binding is dropped, so no view keeps
     * a reference to them.
     */
    private fun releaseViews() {
        binding?.apply {
            aspectRatioRecyclerView.adapter = null
            styleRecyclerView.adapter = null
        }
        binding = null
        styleAdapter = null
        ratioAdapter = null
    }

    /**
     * Restores both grids to visible and closes the panel. The next dropdown click then picks
     * which grid to show.
     */
    private fun resetViews() {
        binding?.apply {
            styleRecyclerView.visible()
            aspectRatioRecyclerView.visible()
        }
        hideControls()
        isControlsExpanded = false
    }

    /**
     * Returns true for a single prompt extra, or when both the summary and data extras are
     * present. Either of the last two alone is not enough.
     */
    private fun hasLaunchExtras(): Boolean {
        val extras = activity?.intent?.extras
        if (extras != null) {
            if (extras.getString("com.motorola.welvozo.NM_TTI_PROMPT") != null) {
                return true
            }
            if (extras.getString("com.motorola.welvozo.TTI_L2_SUMMARY") != null &&
                extras.getString("com.motorola.welvozo.TTI_L2_DATA") != null
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Reads the current LiveData value; a null value counts as not generating.
     */
    private fun isGenerating(): Boolean {
        return mainViewModel.getStatusLiveData().value is GenerationStatus.Generating
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater and without attaching to the container.
        binding = MagicCanvasMainBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.title = getString(R.string.magic_canvas_title)
        // Options are reloaded each time the view is created, before deciding which path to take.
        mainViewModel.reloadOptions(reload = true)

        // When the intent carries extras, view setup and observers are skipped entirely, but the
        // session below is still started.
        if (hasLaunchExtras()) {
            navigateToShimmer()
        } else {
            setupViews()
            observeViewModel()
            loadCredits()
        }
        stickerViewModel.startSession()
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.resetIdleStatus()
    }

    /**
     * A cancellation is counted only if the status is still Generating when the fragment is
     * destroyed, and this happens before resetState clears it.
     */
    override fun onDestroy() {
        stickerViewModel.endSession()
        if (isGenerating()) {
            stickerViewModel.incrementProcessCancelled()
        }
        mainViewModel.resetState()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    /**
     * Speech listening is stopped on every pause, so the microphone is not held while the fragment
     * is in the background.
     */
    override fun onPause() {
        binding?.inputView?.stopListening()
        super.onPause()
    }

    /**
     * Launched in the fragment's lifecycleScope rather than the view's, so it may finish after the
     * view is gone; the safe calls then do nothing. Nothing is shown when the data or its
     * renewDate is null. Zero or fewer remaining uses fill the no-credits view with the date; a
     * positive count, for example 3, goes to the low-credits view together with the date.
     */
    private fun loadCredits() {
        lifecycleScope.launch {
            val usageCredits =
                mainViewModel.fetchRepositoryData()
            usageCredits?.run {
                renewDate?.let { date ->
                    if (remainingUsages <= 0) {
                        binding?.noCreditsView?.setRenewDate(date)
                    } else {
                        binding?.lowCreditsView?.bindRemainingCredits(
                            remainingUsages,
                            date,
                        )
                    }
                }
            }
        }
    }

    /**
     * Leaves through the shared navigator helper, whereas navigateToResult calls the NavController
     * directly.
     */
    private fun navigateToShimmer() {
        val directions = LpNavDirections.actionLaunchpadElveRoShimmer()
        FragmentNavigator.navigate(this, directions)
    }

    private fun navigateToResult() {
        findNavController().navigate(
            LpNavDirections.actionLpElveRoMainToLpElveRoResult(),
        )
    }

    companion object {
        private const val GRID_SPAN_COUNT = 3
        private const val GRID_H_SPACING = 13
        private const val DEFAULT_SPACING = 8
    }
}
