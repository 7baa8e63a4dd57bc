/*
 * Runs a looping loading screen while a subclass does its work, and switches to an error screen
 * when a ModerationError is reported. onViewCreated picks a random first message, styles the
 * window and toolbar, plays the cycle transition and then calls startProcessing. When the cycle
 * ends, the first message is shown and a chain of fades runs (image out, badge in, card in), which
 * starts the text loop in animateTexts. Each text cycle shows the next message until updateState
 * has stored an error; then transitionToState shows the error screen. Unauthorized instead asks
 * for authorization, and onResume checks the result before restarting the loop or closing the
 * activity.
 */
@file:OptIn(KoinInternalApi::class)

package app.processing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import app.analytics3.LongPreferenceStore
import account2.AccountManager
import devicecheck.RegionCheck
import app.binding.MotionSplashBinding
import app.model.ModerationError
import app.model.ProcessHint
import app.briralio.BriraLioLauncher
import ui.R as R2
import theme.R as ThemeR
import app.ui.FragmentNavigator
import utils.ThemeUtils
import uiutils.ToolbarHelper
import uiutils.WindowHelper
import uiutils.applyWindowInsets
import utils.hide
import utils.show

/**
 * Subclasses supply the rotating messages, the toolbar title resource and the start and finish
 * hooks; everything else here is view and animation control.
 */
abstract class ProcessingFragment : Fragment() {
  /**
   * Both dependencies are resolved from the fragment's Koin scope on first use, not when the
   * fragment is created.
   */
  private val sessionStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<AccountManager>(AccountManager::class, null, null) }
  private val prefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<LongPreferenceStore>(LongPreferenceStore::class, null, null) }

  /**
   * Set in onCreateView and cleared in onDestroyView; all view access goes through ?. so animation
   * callbacks that fire after the view is destroyed do nothing.
   */
  private var binding: MotionSplashBinding? = null
  /**
   * Index of the next message to show; it may run past the end, and showNextMessage wraps it back
   * to 0.
   */
  private var pageIndex = 0
  /**
   * Pending error written by updateState and read once by the end callback of animateTexts.
   */
  private var state: ModerationError? = null
  /**
   * Marks that onResume must check the authorization result; it is cleared before the check so it
   * runs only once per request.
   */
  private var resumePending = false

  abstract val messages: List<ProcessHint>

  abstract val titleResId: Int

  abstract fun startProcessing()

  abstract fun finishProcessing()

  /**
   * Shows a toast and asks for authorization; the result is checked in [onResume].
   */
  private fun showIntroThenResume() {
    // The flag is set before authorize() so that the next onResume, for example when the
    // authorization screen closes, sees it.
    FragmentNavigator.showToast(this, R2.string.authorization_required, 1)
    resumePending = true
    sessionStore.authorize()
  }

  /**
   * Adapts optional lambdas to an AnimationListener; callbacks left null are skipped.
   */
  private class AnimationCallbacks(
    private val onStart: (() -> Unit)? = null,
    private val onEnd: (() -> Unit)? = null,
    private val onRepeat: (() -> Unit)? = null,
  ) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) { onStart?.invoke() }

    override fun onAnimationEnd(animation: Animation) { onEnd?.invoke() }

    override fun onAnimationRepeat(animation: Animation) { onRepeat?.invoke() }
  }

  /**
   * Binds the animation to the view and attaches callbacks; each call replaces any listener
   * already on that Animation object.
   */
  private fun setAnimationAndListener(
    view: View,
    anim: Animation,
    onAnimationStart: (() -> Unit)? = null,
    onAnimationEnd: (() -> Unit)? = null,
    onAnimationRepeat: (() -> Unit)? = null,
  ) {
    view.setAnimation(anim)
    anim.setAnimationListener(
      AnimationCallbacks(
        onStart = onAnimationStart,
        onEnd = onAnimationEnd,
        onRepeat = onAnimationRepeat,
      ),
    )
  }

  /**
   * With 5 messages the start index is one of 0 to 4; with none it stays 0 and showNextMessage
   * returns early.
   */
  private fun pickRandomIndex() {
    if (messages.isNotEmpty()) {
      pageIndex = messages.indices.random()
    }
  }

  /**
   * Sets the button's text, icon and click action for the error; only NoConnection shows an icon,
   * and every other branch that changes the button clears it.
   */
  private fun updateActionButton(state: ModerationError) {
    binding?.actionButton?.apply {
      when (state) {
        ModerationError.NoConnection -> {
          setText(R2.string.no_connection_action)
          setIconResource(R2.drawable.ic_no_connection)
          setOnClickListener { onContinueClick() }
        }

        ModerationError.InvalidInput, is ModerationError.ContentInput -> {
          setText(R2.string.invalid_input_action)
          setOnClickListener { onRetryClick() }
          icon = null
        }

        ModerationError.Unauthorized -> {
        }

        ModerationError.UnknownError, ModerationError.LanguageNotSupported -> {
          setText(R2.string.error_action)
          icon = null
          setOnClickListener { onSkipClick() }
        }

        ModerationError.AccountForbidden -> {
          setText(R2.string.account_forbidden_action)
          icon = null
          setOnClickListener { onHelpClick() }
        }

        ModerationError.UsageLimit -> {
          // UsageLimit gets its own text and a settings action only when
          // RegionCheck.PrcDevice.isSupported() is true; otherwise it uses the generic error
          // action.
          if (RegionCheck.PrcDevice.isSupported()) {
            setText(R2.string.usage_limit_action)
            icon = null
            setOnClickListener { onOpenSettingsClick(this) }
          } else {
            setText(R2.string.error_action)
            icon = null
            setOnClickListener { onUpgradeClick() }
          }
        }

        ModerationError.QuotaLimit -> {
          if (RegionCheck.PrcDevice.isSupported()) {
            setText(R2.string.quota_limit_action)
            icon = null
            setOnClickListener { onManageClick() }
          } else {
            setText(R2.string.error_action)
            icon = null
            setOnClickListener { onCancelClick() }
          }
        }

        ModerationError.NoFaceDetected -> {
          setText(R2.string.no_face_action)
          icon = null
          setOnClickListener { onDismissClick() }
        }
      }
    }
  }

  private fun onUpgradeClick() {
    FragmentNavigator.navigateBack(this)
  }

  private fun onManageClick() {
    FragmentNavigator.navigateBack(this)
  }

  private fun onCancelClick() {
    FragmentNavigator.navigateBack(this)
  }

  private fun onDismissClick() {
    FragmentNavigator.navigateBack(this)
  }

  /**
   * NoConnection's action calls finishProcessing and replays the loading cycle instead of leaving
   * the screen.
   */
  private fun onContinueClick() {
    finishProcessing()
    playTransitionCycle()
  }

  private fun onRetryClick() {
    FragmentNavigator.navigateBack(this)
  }

  private fun onSkipClick() {
    FragmentNavigator.navigateBack(this)
  }

  private fun onHelpClick() {
    FragmentNavigator.navigateBack(this)
  }

  /**
   * Opens BriraLio using the button's context.
   */
  private fun onOpenSettingsClick(button: MaterialButton) {
    BriraLioLauncher.openBriraLio(button.context)
  }

  private fun updateLottieAnimation(state: ModerationError) {
    // NoConnection has its own animation; all other errors share the generic one.
    val animRes = if (state == ModerationError.NoConnection) R2.raw.no_connection_animation
    else R2.raw.error_animation
    binding?.animationView?.apply {
      setAnimation(animRes)
      playAnimation()
      show()
    }
  }

  /**
   * Each branch assigns reason and resolution exactly once, which lets both stay vals.
   */
  private fun updateTitleAndBody(state: ModerationError) {
    val reason: String?
    val resolution: String?
    when (state) {
      is ModerationError.NoConnection -> {
        reason = this.getString(R2.string.no_connection_title)
        resolution = this.getString(R2.string.no_connection_body)
      }

      is ModerationError.Unauthorized -> {
        reason = null
        resolution = null
      }

      is ModerationError.ContentInput.ChildrenRelatedInput -> {
        reason = this.getString(R2.string.children_input_title)
        resolution = this.getString(R2.string.children_input_body)
      }

      is ModerationError.ContentInput, is ModerationError.InvalidInput -> {
        reason = this.getString(R2.string.content_input_title)
        resolution = this.getString(R2.string.content_input_body)
      }

      is ModerationError.UnknownError -> {
        reason = this.getString(R2.string.error_title)
        resolution = this.getString(R2.string.error_body)
      }

      is ModerationError.AccountForbidden -> {
        reason = this.getString(R2.string.account_forbidden_title)
        resolution = this.getString(R2.string.account_forbidden_body)
      }

      is ModerationError.UsageLimit -> {
        if (RegionCheck.PrcDevice.isSupported()) {
          reason = this.getString(R2.string.usage_limit_title)
          resolution = this.getString(R2.string.usage_limit_body)
        } else {
          reason = this.getString(R2.string.error_title)
          resolution = this.getString(R2.string.error_body)
        }
      }

      ModerationError.QuotaLimit -> {
        if (RegionCheck.PrcDevice.isSupported()) {
          reason = this.getString(R2.string.quota_limit_title)
          resolution = this.getString(R2.string.quota_limit_body)
        } else {
          reason = this.getString(R2.string.error_title)
          resolution = this.getString(R2.string.error_body)
        }
      }

      ModerationError.NoFaceDetected -> {
        reason = this.getString(R2.string.no_face_title)
        resolution = this.getString(R2.string.no_face_body)
      }

      ModerationError.LanguageNotSupported -> {
        if (RegionCheck.PrcDevice.isSupported()) {
          reason = this.getString(R2.string.language_not_supported_title)
          resolution = this.getString(R2.string.language_not_supported_body)
        } else {
          reason = this.getString(R2.string.error_title)
          resolution = this.getString(R2.string.error_body)
        }
      }
    }

    binding?.apply {
      tvTitle.setText(reason)
      tvTitle.show()

      tvBody.setText(resolution)
      tvBody.show()
    }
  }

  /**
   * Draws behind the system bars and turns off the navigation bar contrast scrim.
   */
  private fun disableNavBarContrast() = activity?.window?.let { v ->
    WindowHelper.enableEdgeToEdge(v)
    v.setNavigationBarContrastEnforced(false)
  }

  /**
   * With 3 messages and pageIndex 3, the index wraps to 0 and shows the first message, then moves
   * to 1. A message with a null body hides the body view.
   */
  private fun showNextMessage() {
    if (messages.isEmpty()) return
    if (pageIndex >= messages.size) pageIndex = 0

    val message = messages[pageIndex]
    binding?.apply {
      tvTitle.setText(message.title)

      message.body?.let {
        tvBody.setText(it)
        tvBody.show()
      } ?: run {
        tvBody.hide()
      }
    }

    pageIndex++
  }

  /**
   * Status and navigation bar icons follow the theme's lightness, and both bars take the
   * system_bars color.
   */
  private fun applyWindowStyles() {
    activity?.apply {
      ToolbarHelper.setLightStatusBars(activity = this, `value` = ThemeUtils.isLightTheme(this))
      ToolbarHelper.setLightNavigationBars(activity = this, `value` = ThemeUtils.isLightTheme(this))
      ToolbarHelper.setStatusBarColor(activity = this, color = ThemeR.color.system_bars)
      ToolbarHelper.setNavigationBarColor(activity = this, color = ThemeR.color.system_bars)
    }
  }

  /**
   * Skips setup when the host is not an AppCompatActivity; the toolbar's back icon leaves the
   * screen.
   */
  private fun setupToolbar() {
    binding?.apply {
      val activity = (activity as? AppCompatActivity) ?: return@apply
      processingToolbar.title = this@ProcessingFragment.getString(titleResId)
      ToolbarHelper.configureWindowInsetsHandlingAsToolbar(
        activity,
        toolbar = processingToolbar,
        showNavigationIcon = true,
        onNavigationBackClick = {
          FragmentNavigator.navigateBack(fragment = this@ProcessingFragment)
        },
      )
    }
  }

  /**
   * The error views are filled before transitionToEnd so the motion reveals the final content. The
   * transition runs from whatever state the layout is currently in.
   */
  private fun transitionToState(state: ModerationError) {
    binding?.root?.apply {
      if (state == ModerationError.Unauthorized) {
        showIntroThenResume()
      } else {
        setTransition(currentState, R2.id.error_state)
        updateTitleAndBody(state = state)
        updateLottieAnimation(state = state)
        updateActionButton(state = state)

        transitionToEnd()
      }
    }
  }

  /**
   * When the cycle transition finishes, onTransitionCycleEnd starts the message and image
   * sequence.
   */
  private fun playTransitionCycle() {
    binding?.root?.apply {
      setTransition(R2.id.cycle_transition)
      transitionToEnd(::onTransitionCycleEnd)
    }
  }

  private fun onTransitionCycleEnd() {
    showNextMessage()
    animateImagesOut()
  }

  /**
   * A null argument is ignored, so it never clears a stored error; a later non-null error replaces
   * an earlier one that has not been handled yet.
   */
  fun updateState(state: ModerationError?) { state?.let { this.state = it } }

  /**
   * AnimationSet(false) lets each child keep its own interpolator. The fade-in runs from 0 to 500
   * ms (no offset is set), and the fade-out runs from 3500 to 4000 ms, so each message stays fully
   * visible for about 3 seconds.
   */
  private fun animateTexts() {
    val set = AnimationSet(false).apply {
      repeatCount = 1

      addAnimation(
        AlphaAnimation(0f, 1f).configureAnimation(
          interpolator = DecelerateInterpolator(),
          startOffset = null,
        ),
      )

      addAnimation(
        AlphaAnimation(1f, 0f).configureAnimation(
          interpolator = AccelerateInterpolator(),
        ),
      )
    }

    // The callback either shows the next message and restarts this animation, or clears state
    // before calling transitionToState so the error is handled only once.
    binding?.listLayout?.apply {
      // A pending state replaces the message loop once the current cycle ends
      setAnimationAndListener(this, set, onAnimationEnd = {
        if (state == null) {
          showNextMessage()
          animateTexts()
        } else {
          state?.let { obtainedState ->
            state = null
            transitionToState(state = obtainedState)
          }
        }
      })
    }
  }

  /**
   * The image fades out over 1 s; its start triggers the badge fade-in, whose start triggers the
   * card fade-in, each delayed by 500 ms. When the card finishes, the card transition and the text
   * loop begin.
   */
  private fun animateImagesOut() {
    val anim = AlphaAnimation(1f, 0f).apply {
      interpolator = AccelerateInterpolator()
      duration = 1000L
    }

    // The card's alpha is reset so its fade-in animation is visible on each replay.
    binding?.cardView?.alpha = 1f

    binding?.imageView?.apply {
      setAnimationAndListener(this, anim, onAnimationStart = {
        val fadeInAnim = createFadeInAnimation()

        binding?.badgeImage?.apply {
          setAnimationAndListener(this, fadeInAnim, onAnimationStart = {
            val newFadeInAnim = createFadeInAnimation()
            binding?.cardView?.apply {
              setAnimationAndListener(this, newFadeInAnim, onAnimationEnd = onAnimationEnd@{
                binding?.cardView?.show()
                binding?.root?.apply {
                  setTransition(R2.id.card_transition)
                  transitionToEnd()
                  animateTexts()
                }
              })
            }
          }, onAnimationEnd = {
            binding?.badgeImage?.show()
          })
        }
      }, onAnimationEnd = {
        binding?.imageView?.visibility = View.INVISIBLE
      })
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // Inflates with the fragment's own layoutInflater and no container.
    this.binding = MotionSplashBinding.inflate(this.layoutInflater)
    return binding?.root
  }

  /**
   * Dropping the binding makes later animation and coroutine callbacks no-ops for this view.
   */
  override fun onDestroyView() {
    super.onDestroyView()

    binding = null
  }

  /**
   * first() takes the current authorization value. On success a counter is incremented, a toast is
   * shown and the loading loop restarts; on failure the host activity is finished.
   */
  override fun onResume() {
    super.onResume()
    if (resumePending) {
      resumePending = false
      lifecycleScope.launch {
        if (sessionStore.isAuthorized().first()) {
          prefs.increment("aphmlogma")
          activity?.apply { ToolbarHelper.showToast(this, this@ProcessingFragment.getString(R2.string.authorization_success)) }
          finishProcessing()
          playTransitionCycle()
        } else {
          activity?.finish()
        }
      }
    }
  }

  /**
   * startProcessing is called last, after the insets, styles, toolbar and loading cycle are set
   * up.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    pickRandomIndex()
    disableNavBarContrast()

    binding?.root?.let {
      it.applyWindowInsets(
        applyBottomMargin = true,
      )
    }
    binding?.frameContainer?.let {
      it.applyWindowInsets(
        consumeWindowInsets = true,
      )
    }

    applyWindowStyles()
    setupToolbar()
    playTransitionCycle()
    startProcessing()
  }

  private companion object {
    /**
     * A new instance is built on each call because setAnimationAndListener puts its listener on
     * the Animation object itself, so a shared instance would have its callbacks replaced.
     */
    private fun createFadeInAnimation(): AlphaAnimation = AlphaAnimation(0f, 1f).apply {
      interpolator = DecelerateInterpolator()
      duration = 1000L
      startOffset = 500L
    }

    /**
     * The defaults give a 500 ms animation delayed by 3500 ms; passing startOffset = null keeps
     * the animation's existing offset.
     */
    private fun Animation.configureAnimation(
      interpolator: Interpolator,
      duration: Long = 500L,
      startOffset: Long? = 3500L,
    ) = apply {
      this.interpolator = interpolator
      this.duration = duration
      startOffset?.let {
        this.startOffset = it
      }
    }
  }
}
