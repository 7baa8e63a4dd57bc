/*
 * A screen where the user types an image prompt, picks a style from a three-column grid and an
 * aspect ratio, and then starts image generation. onViewCreated sets up the toolbar and insets,
 * asks the view model to reload the options, and wires the views. It then routes to onboarding or
 * a language check, installs a back handler, observes LiveData that fills the adapters and the
 * input hint, and starts an analytics session. A create tap passes through a terms check and a
 * usage-limit check before requestCreation records analytics, starts generation and navigates
 * away. The navigatingAway flag is set by navigation clicks and cleared in onResume, and it
 * decides whether onDestroyView ends the analytics session.
 */
package com.motorola.welvozo.elvero.presentation.fragment

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.ui.picker.AspectRatioCompactAdapter
import app.ui.picker.GridSpacingItemDecoration
import app.ui.picker.StyleCompactAdapter
import app.ui.binding2.ChatScreenBinding
import app.ui.binding2.PhotoCardBinding
import app.ui.binding2.PhotoGridItemBinding
import app.ui.binding2.PhotoItemBinding
import app.ui.binding2.PhotoListItemBinding
import app.ui.FragmentNavigator
import uiutils.ToolbarHelper
import uiutils.ViewUtils
import uiutils.WindowHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ai.operation.AppLogger
import app.generation.ui.ImageStyle
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.showAlignBottom
import com.skydoves.balloon.showAlignEnd
import com.skydoves.balloon.showAlignStart
import com.skydoves.balloon.showAlignTop
import theme.ThemeColors
import usagelimit.checkUsageLimits
import app.texttoimage.AnalyticsViewModel
import app.texttoimage.TextToImageViewModel
import window.FragmentWindow

class GenerativeStyleDescribeFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in releaseBinding. Helpers reach it through safe calls, so
     * callbacks that fire after the view is gone do nothing.
     */
    private var binding: ChatScreenBinding? = null

    private var styleAdapter: StyleCompactAdapter? = null
    private var aspectRatioAdapter: AspectRatioCompactAdapter? = null
    /**
     * Created once per fragment instance, so it outlives each view; setupViews adds it only when
     * the list has no decoration yet.
     */
    private val spacingDecoration = GridSpacingItemDecoration(
        spanCount = 3,
        spacing = ViewUtils.dpToPx(13),
        topSpacing = ViewUtils.dpToPx(12))

    /**
     * True while a click leads to another screen, so onDestroyView does not end the analytics
     * session; onResume resets it to false.
     */
    private var navigatingAway = false

    /**
     * Both view models are scoped to the activity, so their state outlives this fragment's view.
     */
    private val viewModel: TextToImageViewModel by activityViewModel()

    private val sharedViewModel: AnalyticsViewModel by activityViewModel()

    /**
     * The balloon follows the view lifecycle, and outside touches are ignored, so only the buttons
     * inside a tip can advance or end the tutorial.
     */
    private fun createBalloon(binding: ViewBinding): Balloon {
        val ctx = binding.root.context
        return Balloon.Builder(ctx).setLayout(binding)
            .setBackgroundColorResource(ThemeColors.balloonBackground)
            .setBalloonAnimation(BalloonAnimation.CIRCULAR)
            .setArrowPosition(0f)
            .setDismissWhenTouchOutside(false)
            .setLifecycleOwner(viewLifecycleOwner)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_BALLOON).build()
    }

    /**
     * Detaches the back-key listener and both adapters from the views before dropping the binding
     * and adapter references, so the old view hierarchy keeps no link to them.
     */
    private fun releaseBinding(){
        binding?.let {
            it.messageInput.setOnBackKeyListener(null)
            it.suggestionList.adapter = null
            it.messageList.adapter = null
        }
        binding = null
        styleAdapter = null
        aspectRatioAdapter = null
    }

    private fun focusInput() {
        binding?.inputContainer?.requestFocus()
    }

    private fun finishTutorial() {
        binding?.let {
            ViewUtils.hide(it.tipOverlay)
        }
        checkSupportedLanguages()
    }

    /**
     * Hides the keyboard, waits 100 ms, then runs the action. Any exception from the action is
     * swallowed and only logged when AppLogger is enabled, so a failed navigation leaves the user
     * on this screen.
     */
    private fun navigateAfterDelay(action: () -> Unit) {
        lifecycleScope.launch {
            // Force keyboard hide before navigation
            hideKeyboard()
            delay(100)
            try {
                action()
            } catch (e: Exception) {
                val tag = AppLogger.tag
                if (AppLogger.isEnabled) {
                    Log.d(tag, "Navigation action failed")
                }
            }
        }
    }

    /**
     * Uses the input field's window token; does nothing when the view is already released.
     */
    private fun hideKeyboard() {
        binding?.let { binding ->
            context?.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(binding.messageInput.applicationWindowToken, 0)
        }
    }

    private fun onStyleItemClicked(style: ImageStyle) {
        viewModel.updateSelectedStyle(style)
        focusInput()
    }

    /**
     * Reads the prompt from the input. Null or blank text only logs; otherwise analytics get the
     * length (for example "red fox" gives 7), the selected style and the ratio when one is
     * selected. Only after that is generation started and the process screen opened.
     */
    private fun requestCreation() {
        val input = binding?.messageInput?.text?.toString()
        if (!input.isNullOrBlank()) {
            sharedViewModel.appendPromptLength(input.length.toLong())
            sharedViewModel.incrementStyleUsage(viewModel.getSelectedStyleValue())
            viewModel.getSelectedRatioItem()?.let {
                sharedViewModel.incrementRatioUsage(it)
            }

            viewModel.generateImageWithPrompt(input)

            FragmentNavigator.navigate(
                this,
                ElveRoFragmentDirections.actionToStyleProcess()
            )
        } else {
            val tag = AppLogger.tag
            if (AppLogger.isEnabled) {
                Log.d(tag, "No prompt provided")
            }
        }
    }

    private fun setupViews() {
        val b = binding ?: return

        // A style tap stores the style in the view model and moves focus to the input container.
        styleAdapter = StyleCompactAdapter(::onStyleItemClicked)

        aspectRatioAdapter = AspectRatioCompactAdapter { ratio ->
            viewModel.updateSelectedRatio(ratio)
        }

        b.suggestionList.apply {
            adapter = styleAdapter
            // The three columns match the spanCount given to the spacing decoration.
            layoutManager = GridLayoutManager(context, 3)

            if (itemDecorationCount == 0) {
                addItemDecoration(spacingDecoration)
            }
        }
        // Re-evaluates the bottom gradient on every scroll of the style list.
        b.suggestionScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { scrollView: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            updateGradientOverlay(b, scrollView, scrollY)
        }
        )
        b.messageList.adapter = aspectRatioAdapter

        // Sets the starting enabled state from text already in the field, such as restored input,
        // before any typing.
        val input = b.messageInput.text?.isNotBlank() == true
        setActionButtonsEnabled(input)
        b.messageInput.apply {
            setRawInputType(InputType.TYPE_CLASS_TEXT)
            // Returns false, so the platform's own handling of the IME action still runs after
            // focus moves.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    focusInput()
                }
                false
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Enables both create controls only when the text has a non-blank character.
                    setActionButtonsEnabled(!s.isNullOrBlank())
                }

                override fun afterTextChanged(s: Editable) {}
            })
            // Focus gain shows the soft keyboard and focus loss hides it.
            setOnFocusChangeListener { _, hasFocus ->
                setKeyboardVisible(hasFocus)
            }
            setOnBackKeyListener {
                focusInput()
            }
        }

        // The flag is set before the terms and limit checks, because those may open a dialog or
        // screen that destroys this view.
        b.attachIcon.setOnClickListener {
            navigatingAway = true
            checkLegalAndCreate()
        }

        b.examplesButton.setOnClickListener {
            // Here the flag is set only when the delayed action runs, after the keyboard is
            // hidden.
            navigateAfterDelay {
                navigatingAway = true
                FragmentNavigator.navigate(
                    this,
                    ElveRoFragmentDirections.actionToExampleDialog()
                )
            }
        }

        b.statusDivider.setOnClickListener {
            navigatingAway = true
            // The analytics count is recorded at once, while the languages dialog (opened with
            // true) follows the keyboard delay.
            sharedViewModel.incrementInteractionInfoButton()
            navigateAfterDelay {
                FragmentNavigator.navigate(
                    this,
                    ElveRoFragmentDirections.toSupportedLanguagesDialog(true)
                )
            }
        }

        b.toolbar.setOnClickListener {
            focusInput()
        }
        b.subtitle.setOnClickListener {
            navigatingAway = true
            FragmentNavigator.navigate(
                this,
                ElveRoFragmentDirections.actionToLearnMore()
            )
        }
    }

    // Hides the gradient once the content is scrolled to its bottom
    private fun updateGradientOverlay(b: ChatScreenBinding, scrollView: NestedScrollView, scrollY: Int) {
        // The child's bottom is compared with the visible bottom edge. For example, bottom 1500,
        // scrollY 900 and height 600 give 1500 <= 1500, so the gradient hides.
        val child = scrollView.getChildAt(0)
        if (child.bottom <= scrollY + b.suggestionScroll.height) {
            ViewUtils.hide(b.gradientOverlay)
        } else {
            ViewUtils.show(b.gradientOverlay)
        }
    }

    /**
     * System back ends the analytics session and finishes the activity, removing its task, instead
     * of popping to an earlier screen.
     */
    private fun registerBackHandler() {
        FragmentNavigator.addBackHandler(this) {
            sharedViewModel.endSession()
            activity?.finishAndRemoveTask()
        }
    }

    private fun showOnboardingIfNeeded() {
        val tag = AppLogger.tag
        if (AppLogger.isEnabled) {
            Log.d(tag, "setupInitialNavigation")
        }

        // Until onboarding is done, the onboarding screen is opened and the language check is
        // skipped; otherwise the check runs right away.
        if (!viewModel.isOnboardingDone()) {
            FragmentNavigator.navigate(
                this,
                ElveRoFragmentDirections.actionToOnboarding()
            )
        } else {
            checkSupportedLanguages()
        }
    }

    private fun observeViewModel() {
        // Observers are bound to the view lifecycle, and the adapters are read through safe calls
        // because releaseBinding nulls them.
        viewModel.getStylesLiveData().observe(viewLifecycleOwner) { styles ->
            styleAdapter?.updateStyles(styles)
        }

        // Aspect ratios
        viewModel.getRatiosLiveData().observe(viewLifecycleOwner) { ratios ->
            aspectRatioAdapter?.updateRatios(ratios)
        }

        // Prompt example
        viewModel.getPromptExampleLiveData().observe(viewLifecycleOwner) { example ->
            binding?.messageInput?.hint = example
        }

        // Observe tutorial state
        viewModel.getTutorialLiveData().observe(viewLifecycleOwner) { show ->
            if (show) {
                // Only a true value starts the tutorial; false is ignored.
                resetStateAndShowTip()
            }
        }
    }

    /**
     * The toolbar back button navigates up. This differs from system back, which closes the task.
     */
    private fun setupToolbar() {
        val activity = activity as? AppCompatActivity
        if (activity != null) {
            binding?.let { b ->
                ToolbarHelper.setup(
                    hostActivity = activity,
                    toolbar = b.toolbar,
                    showBackButton = true
                ) {
                    FragmentNavigator.navigateUp(this)
                }
            }
        }
    }

    /**
     * The last tip in the chain; tapping the thumbnail ends the tutorial. It is placed above the
     * subtitle, shifted -82 dp and -10 dp.
     */
    private fun showStyleTip() {
        val balloonBinding = PhotoItemBinding.inflate(layoutInflater)
        val balloon: Balloon = createBalloon(balloonBinding)

        balloonBinding.thumbnail.setOnClickListener {
            balloon.dismiss()
            finishTutorial()
        }

        binding?.subtitle?.let {
            it.showAlignTop(
                balloon,
                ViewUtils.dpToPx(-82),
                ViewUtils.dpToPx(-10)
            )
        }
    }

    /**
     * The third tip: next leads to the prompt tip, while the cancel icon counts a cancel event and
     * ends the tutorial.
     */
    private fun showInputTip() {
        val balloonBinding = PhotoCardBinding.inflate(layoutInflater)
        val balloon = createBalloon(balloonBinding)

        ViewUtils.styleAsAction(balloonBinding.next)

        balloonBinding.next.setOnClickListener {
            balloon.dismiss()
            showPromptTip()
        }

        balloonBinding.playIcon.setOnClickListener {
            sharedViewModel.incrementCancelEvent()
            balloon.dismiss()
            finishTutorial()
        }

        binding?.footerText?.let {
            it.showAlignEnd(
                balloon,
                ViewUtils.dpToPx(8)
            )
        }
    }

    /**
     * The first tip, shown under emptyContainer: next leads to the input tip, while cancel counts
     * an event and ends the tutorial.
     */
    private fun showGenerateTip() {
        val balloonBinding = PhotoGridItemBinding.inflate(layoutInflater)
        val balloon = createBalloon(balloonBinding)

        ViewUtils.styleAsAction(balloonBinding.next)

        balloonBinding.next.setOnClickListener {
            balloon.dismiss()
            showInputTip()
        }

        balloonBinding.thumbIcon.setOnClickListener {
            sharedViewModel.incrementCancelEvent()
            balloon.dismiss()
            finishTutorial()
        }

        binding?.emptyContainer?.let {
            it.showAlignBottom(balloon, ViewUtils.dpToPx(52))
        }
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard as a non-forced request; nothing happens without a bound
     * input.
     */
    private fun showKeyboard() {
        val input = binding?.messageInput ?: return
        val imm = context?.getSystemService(InputMethodManager::class.java)
        imm?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * The prompt tip sits at the start of emptyText; next moves on to the style tip.
     */
    private fun showPromptTip() {
        val balloonBinding = PhotoListItemBinding.inflate(layoutInflater)
        val balloon = createBalloon(balloonBinding)

        ViewUtils.styleAsAction(balloonBinding.next)

        balloonBinding.next.setOnClickListener {
            balloon.dismiss()
            showStyleTip()
        }

        balloonBinding.hintText.setOnClickListener {
            sharedViewModel.incrementCancelEvent()
            balloon.dismiss()
            finishTutorial()
        }

        binding?.emptyText?.let {
            it.showAlignStart(balloon, ViewUtils.dpToPx(8), ViewUtils.dpToPx(6))
        }
    }

    /**
     * Without accepted terms, the legal dialog opens and nothing is created. With accepted terms,
     * repository data is fetched in a coroutine. A response hands the remaining usages, the renew
     * date and requestCreation to checkUsageLimits, which decides whether creation goes ahead.
     */
    private fun checkLegalAndCreate() {
        if (viewModel.isTermsAccepted()) {
            lifecycleScope.launch {
                viewModel.fetchRepositoryData()?.let { response ->
                    checkUsageLimits(
                        this@GenerativeStyleDescribeFragment,
                        response.remainingUsages,
                        response.renewDate,
                        ::requestCreation
                    )
                } ?: run {
                    // With no response, creation goes ahead directly and the view model state is
                    // reset afterwards.
                    requestCreation()
                    viewModel.resetState()
                }
            }
        } else {
            FragmentNavigator.navigate(
                this,
                ElveRoFragmentDirections.actionToLegalDialog()
            )
        }
    }

    /**
     * Clears the tutorial request in the view model, shows the dimming overlay, then opens the
     * first tip of the chain: generate, input, prompt, style.
     */
    private fun resetStateAndShowTip() {
        viewModel.hideTutorial()

        binding?.let {
            ViewUtils.show(it.tipOverlay)
        }

        showGenerateTip()
    }

    private fun setKeyboardVisible(visible: Boolean) {
        if (visible) {
            showKeyboard()
        } else {
            hideKeyboard()
        }
    }

    /**
     * attachIcon and emptyContainer are the two controls tied to prompt content.
     */
    private fun setActionButtonsEnabled(enabled: Boolean) {
        binding?.apply {
            attachIcon.isEnabled = enabled
            emptyContainer.isEnabled = enabled
        }
    }

    /**
     * The check runs in a coroutine. An unsupported language opens the languages dialog with
     * false, unlike the info button's true, and logs the event to analytics.
     */
    private fun checkSupportedLanguages() {
        lifecycleScope.launch {
            val supported = viewModel.checkLanguageSupported()
            if (!supported) {
                FragmentNavigator.navigate(
                    this@GenerativeStyleDescribeFragment,
                    ElveRoFragmentDirections.toSupportedLanguagesDialog(false)
                )
                sharedViewModel.logNonSupportedPromptLanguage(true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChatScreenBinding.inflate(layoutInflater)
        return binding!!.root
    }

    /**
     * The session ends here only when no navigation click set the flag. Views are released after
     * the superclass call.
     */
    override fun onDestroyView() {
        val tag = AppLogger.tag
        if (AppLogger.isEnabled) {
            Log.d(tag, "onDestroyView")
        }
        if (!navigatingAway) {
            sharedViewModel.endSession()
        }
        super.onDestroyView()
        releaseBinding()
    }

    override fun onResume() {
        super.onResume()
        val tag = AppLogger.tag
        if (AppLogger.isEnabled) {
            Log.d(tag, "onResume")
        }
        // Coming back to this screen clears the flag, so a later destroy without a navigation
        // click ends the session.
        navigatingAway = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        binding?.let {
            WindowHelper.applyInsets(
                it.root,
                applyStart = true,
                applyEnd = true
            )
        }
        // setupViews runs before observeViewModel so the adapters exist when LiveData delivers its
        // current values; the session starts last, after any onboarding navigation has been
        // requested.
        FragmentWindow.configure(this)
        viewModel.reloadOptions()
        setupViews()
        showOnboardingIfNeeded()
        registerBackHandler()
        observeViewModel()
        sharedViewModel.startSession()
    }

    companion object
}
