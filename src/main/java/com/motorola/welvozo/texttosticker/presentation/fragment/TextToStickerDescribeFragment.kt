/*
 * Runs the prompt screen of a text-to-sticker flow. It wires the prompt field, the generate
 * button, the info and language icons and an optional pager of example prompts, then passes the
 * prompt to the view model and navigates to the processing screen. Both view models are scoped to
 * the activity, so generation state and the analytics session outlive this fragment's view.
 * Example prompts picked in child fragments return as fragment results that fill the prompt and
 * show a hint balloon once. All view references are dropped when the view is destroyed.
 */
package com.motorola.welvozo.texttosticker.presentation.fragment

import android.content.Context
import android.content.res.Configuration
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.google.android.material.tabs.TabLayoutMediator
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.showAlignBottom

import devicecheck.RegionCheck
import extensions.applySystemBarsMargins
import extensions.gone
import extensions.isNightModeEnabled
import extensions.isRtl
import extensions.navigateTo
import extensions.navigateUp
import extensions.onBackPressed
import extensions.setNavigationBarAppearance
import extensions.setNavigationBarColorRes
import extensions.setStatusBarAppearance
import extensions.setStatusBarColorRes
import extensions.setupToolbar
import extensions.toPx
import extensions.visible
import ai.operation.AppLogger
import pager.ExamplesPageTransformer
import pager.ExamplesPagerAdapter
import strings.StringRes2
import theme.ColorRes
import app.usagelimit.checkUsageLimits
import viewbinding.ImageTextBinding
import viewbinding.ScreenBinding
import app.analytics.AnalyticsViewModel
import app.analytics.TextToStickerViewModel

import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

import java.util.Locale

class TextToStickerDescribeFragment : Fragment() {

    /**
     * Shared with the activity through Koin, so terms, onboarding, language and generation state
     * are common to every screen of the flow.
     */
    private val viewModel by activityViewModel<TextToStickerViewModel>()
    private val sharedViewModel by activityViewModel<AnalyticsViewModel>()
    /**
     * Built on first use, after the fragment is attached, so requireContext is valid; it uses the
     * app language setting, or the device language when none is set.
     */
    private val localizedContext: Context by lazy {
        applyAppLanguage(requireContext())
    }

    /**
     * Set in onCreateView and cleared in releaseViews; every access goes through binding?, so
     * callbacks that arrive after the view is gone do nothing.
     */
    private var binding: ScreenBinding? = null
    /**
     * Non-null only when the examples pager is shown; it is detached in releaseViews.
     */
    private var tabMediator: TabLayoutMediator? = null

    /*****************/
    /*** INIT VIEW ***/
    /*****************/
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view is inflated without the container and is not attached to it; the system adds
        // the returned root.
        binding = ScreenBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            root.applySystemBarsMargins(bottom = true, top = true)
        }

        registerResultListener()
        setupSystemBars()
        setupToolbar()
        setupViews()

        // Runs in a coroutine, so the supported-languages dialog can open after the rest of the
        // setup has finished.
        ensureLanguageSupported()

        setupNavigation()
        onBackPressedFinish()
        // Paired with endSession in the back handler below.
        sharedViewModel.startSession()
    }

    /****************/
    /*** HANDLERS ***/
    /****************/

    private fun onBackPressedFinish() {
        // System back ends the analytics session and closes the whole task instead of popping back
        // to an earlier screen.
        onBackPressed {
            sharedViewModel.endSession()
            activity?.finishAndRemoveTask()
        }
    }

    private fun setupToolbar() {
        binding?.apply {
            (activity as? AppCompatActivity)?.let { activity ->
                activity.setupToolbar(toolbar = toolbar, showBackButton = true) {
                    // Unlike system back, the toolbar arrow only navigates up and does not end the
                    // session.
                    navigateUp()
                }
            } ?: Unit
        }
    }

    private fun setupSystemBars() {
        activity?.apply {
            setStatusBarAppearance(isNightModeEnabled())
            setNavigationBarAppearance(isNightModeEnabled())
            setStatusBarColorRes(ColorRes.systemBars)
            setNavigationBarColorRes(ColorRes.systemBars)
        }
    }

    private fun setupViews() {
        binding?.apply {
            // Starts from the current text, so a blank prompt leaves generation disabled.
            setGenerateEnabled()
            adjustPromptHeight()

            inputText.apply {
                setRawInputType(InputType.TYPE_CLASS_TEXT)
                setMinLines(9)
                // Done moves focus to container3, and the focus listener below then hides the
                // keyboard; returning false lets the IME's default handling run too.
                setOnEditorActionListener { _, actionId, _ ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_DONE -> {
                            focusHint()
                        }
                    }
                    false
                }

                addTextChangedListener(
                    object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            // Whitespace-only input counts as blank, so "   " keeps the button
                            // disabled.
                            setGenerateEnabled(!s.isNullOrBlank())
                        }

                        override fun afterTextChanged(s: Editable) {
                        }
                    },
                )

                setOnFocusChangeListener { _, hasFocus -> updatePromptFocus(hasFocus) }


                // The back key inside the field also moves focus away, which hides the keyboard
                // through the focus listener.
                setOnBackKeyListener { focusHint() }
            }

            image.setOnClickListener {
                val action = TextToStickerFragmentDirections.actionToInformationDialog()
                navigateTo(action)
            }

            button.setOnClickListener {
                // Without accepted terms, only the disclaimer dialog opens, and the user must tap
                // again to generate.
                if (viewModel.isTermsAccepted()) {
                    startImageGeneration()
                } else {
                    val action = TextToStickerFragmentDirections.actionToDisclaimerDialog()
                    navigateTo(action)
                }
            }

            image2.setOnClickListener {
                // Opened by hand with true, while the automatic check in ensureLanguageSupported
                // passes false.
                val action = TextToStickerFragmentDirections.toSupportedLanguagesDialog(true)
                navigateTo(action)
            }

            // Predefined examples are only shown when an app language is set
            if (RegionCheck.PrcDevice.isSupported() || !hasAppLanguage()) {
                container2.gone()
            } else {
                container2.visible()

                val curPages = viewModel.getExamples()
                pager.apply {
                    adapter = ExamplesPagerAdapter(this@TextToStickerDescribeFragment, curPages)
                    offscreenPageLimit = 2
                    // Pager state is not saved, so a recreated view starts again with a fresh
                    // adapter on the first page.
                    isSaveEnabled = false
                    setPageTransformer(ExamplesPageTransformer(resources.isRtl()))
                }

                // The configurator is empty, so tabs get no text and act only as page indicators.
                tabMediator = TabLayoutMediator(tabLayout, pager) { _, _ ->
                }.also { it.attach() }
            }
        }
    }

    private fun startImageGeneration() {
        lifecycleScope.launch {
            // With quota data, checkUsageLimits gets requestCreation as a callback and decides
            // whether to run it. With none, creation runs at once and the sticker history is
            // cleared.
            viewModel.loadHistory()?.let { quota ->
                checkUsageLimits(quota.remainingUsages, quota.renewDate, ::requestCreation)
            } ?: run {
                requestCreation()
                viewModel.clearStickerHistory()
            }
        }
    }

    private fun adjustPromptHeight() {
        binding?.apply {
            val lineHeight = inputText.lineHeight
            val layoutParams = scrollView1.layoutParams
            // Matches setMinLines(9) on the field; for example, a 50 px line height gives a 450 px
            // scroll area.
            layoutParams.height = lineHeight * 9
            scrollView1.layoutParams = layoutParams
        } ?: Unit
    }

    private fun updatePromptFocus(hasFocus: Boolean) {
        binding?.apply {
            if (hasFocus) showKeyboard(inputText)
            else hideKeyboard(inputText)
        } ?: Unit
    }

    /**
     * The default is evaluated at each call, so calling with no argument reflects the text at that
     * moment.
     */
    private fun setGenerateEnabled(enabled: Boolean = !binding?.inputText?.text.isNullOrBlank()) {
        binding?.apply {
            button.isEnabled = enabled
            container1.isEnabled = enabled
        } ?: Unit
    }

    private fun releaseViews() {
        // The mediator is detached before the pager adapter is removed and the binding is
        // released.
        tabMediator?.detach()
        binding?.apply {
            inputText.setOnBackKeyListener(null)
            pager.adapter = null
        }
        binding = null
        tabMediator = null
    }

    private fun setupNavigation() {
        val tag = AppLogger.tag
        if (AppLogger.isDebugEnabled) {
            Log.d(tag, "setupInitialNavigation")
        }
        if (!viewModel.isOnboardingCompleted()) {
            val action = TextToStickerFragmentDirections.actionToOnboardingDialog()
            navigateTo(action)
        }
    }

    private fun ensureLanguageSupported() {
        lifecycleScope.launch {
            if (!viewModel.checkLanguageSupported()) {
                val action = TextToStickerFragmentDirections.toSupportedLanguagesDialog(false)
                navigateTo(action)
            }
        }
    }

    private fun requestCreation() {
        // The text is read again at send time; a blank prompt only logs and returns, with no
        // generation or navigation.
        val prompt = binding?.inputText?.text?.toString()?.takeIf {
            !it.isNullOrBlank()
        } ?: run {
            val tag = AppLogger.tag
            if (AppLogger.isDebugEnabled) {
                Log.d(tag, "No prompt provided")
            }
            return
        }
        viewModel.generateFromPrompt(prompt)
        val action = TextToStickerFragmentDirections.actionToProcessFragment()
        navigateTo(action)
    }


    /**
     * Lives on the fragment instance rather than the view, so the balloon shows at most once even
     * when the view is recreated.
     */
    private var balloonShown = false
    private fun showHintBalloon() {
        val bindingBalloon = ImageTextBinding.inflate(layoutInflater)
        val balloon = Balloon.Builder(bindingBalloon.root.context)
            .setLayout(bindingBalloon)
            .setBackgroundColorResource(ColorRes.balloonBackground)
            .setBalloonAnimation(BalloonAnimation.CIRCULAR)
            .setArrowSize(0)
            .setDismissWhenTouchOutside(false)
            .setLifecycleOwner(viewLifecycleOwner)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_BALLOON)
            .setMarginRight(40.toPx())
            .build()
        bindingBalloon.apply {
            title.text = localizedContext.getText(StringRes2.balloonTitle)
            subtitle.text = localizedContext.getText(StringRes2.balloonSubtitle)
            subtitle.setOnClickListener { balloon.dismiss() }
        }
        binding?.apply {
            // The negative offset of 80, converted with toPx, raises the balloon above the field's
            // bottom edge.
            inputText.showAlignBottom(balloon, yOff = (-80).toPx())
        }
    }

    private fun registerResultListener() {
        val requestKey = "fragment_result_key"
        // Listens on the child fragment manager, so results come from child fragments, and only
        // while the view exists.
        childFragmentManager.setFragmentResultListener(requestKey, viewLifecycleOwner) { _, bundle ->
            if (!balloonShown) {
                balloonShown = true
                showHintBalloon()
            }
            binding?.apply {
                // The bundle holds a string resource id, resolved through localizedContext so the
                // example text matches the app language.
                inputText.setText(localizedContext.getText(bundle.getInt("image_description_res_key")))
            }
        }
    }

    /* KEYBOARD HANDLING */
    private fun showKeyboard(view: View) {
        // SHOW_IMPLICIT asks for the keyboard as a response to focus, not as an explicit user
        // request.
        context?.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard(view: View) {
        view.context?.let { context ->
            val service = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // A flags value of 0 hides the keyboard without any condition.
            service.hideSoftInputFromWindow(view.applicationWindowToken, 0)
        }
    }

    /* CONFIGURATION HANDLING */
    private fun hasAppLanguage(): Boolean {
        // Any stored setting counts, and null means the app follows the device language.
        return viewModel.getLanguageSetting() != null
    }

    private fun focusHint() {
        binding?.apply {
            container3.requestFocus()
        }
    }

    /**
     * Apply app language
     */
    private fun applyAppLanguage(context: Context): Context {
        // For example, with no setting and device language "de", the context uses Locale("de").
        val language = viewModel.getLanguageSetting() ?: Locale.getDefault().language
        val locale = Locale(language)
        val configuration = Configuration()
        configuration.setLocale(locale)
        // The new Configuration holds only the locale, so the derived context overrides just the
        // language and keeps the rest of the base context's configuration.
        return context.createConfigurationContext(configuration)
    }

    companion object
}
