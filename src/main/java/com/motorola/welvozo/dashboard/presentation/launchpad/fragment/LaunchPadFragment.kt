/*
 * Runs a launch pad screen that lists features and keeps them behind a disclaimer until the user
 * accepts it. When the account status turns true, it fetches the features from the activity-scoped
 * view model. If the host intent names one of those features, it redirects to it straight away.
 * Otherwise it fills the grid and starts showing suggestions. Every open path goes through
 * openFeature, either by deep-link navigation or by starting an activity, and the feature and
 * extra keys are shared with the host activity's intent.
 */
package com.motorola.welvozo.dashboard.presentation.launchpad.fragment

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.GridLayoutManager
import ui.list.ItemAdapter
import ui.list.NextMoveAdapter
import app.analytics3.LongPreferenceStore
import app.analytics3.TextPreferenceStore
import databinding.LaunchPadBinding
import extensions.handleBackPress
import extensions.hide
import extensions.navigateBack
import extensions.show
import kotlinx.coroutines.launch
import app.launchpad.LaunchPadFeature
import app.launchpad.NavigationTarget
import logging.LogTag
import app.nextmove.NextMove
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import resources.R
import launchpad.LaunchPadViewModel

/*
 * LaunchPadFragment shows the disclaimer screen and a list of launch features.
 * When a feature is selected, LaunchPadFragment checks if the disclaimer was accepted and updates the UI.
 * If the disclaimer was accepted, LaunchPadFragment opens the selected feature.
 * LaunchPadFragment relies on the presentation logic in LaunchPadViewModel.
 */

class LaunchPadFragment : Fragment() {

    /**
     * Scoped to the host activity, so this fragment shares its state with that activity and any
     * fragment that asks for it the same way.
     */
    private val viewModel: LaunchPadViewModel by activityViewModel()
    private val analytics: TextPreferenceStore by inject()
    private val prefsStore: LongPreferenceStore by inject()
    /**
     * Created in setupRecyclerViews and set back to null in releaseBinding, so each use goes
     * through a safe call and does nothing while no view exists.
     */
    private var featureAdapter: ItemAdapter? = null
    private var suggestionAdapter: NextMoveAdapter? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: LaunchPadBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = run {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter; run
        // returns the root view.
        binding = LaunchPadBinding.inflate(layoutInflater)
        binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapters and drops the binding once the view is gone, so nothing keeps a
        // destroyed view alive.
        releaseBinding()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(getString(R.string.launchpad_title))
        // Must run before observeRedirectFlag, or a fetched list would reach a null featureAdapter
        // and be dropped without notice.
        setupRecyclerViews()
        setupBackPressHandler()
        observeRedirectFlag()
    }

    private fun observeRedirectFlag() {
        viewModel.accountStatus.observe(viewLifecycleOwner) {
            // Every true emission runs the fetch and redirect check again; a false value does
            // nothing.
            if (it) checkFeatureRedirect()
        }
    }

    private fun checkFeatureRedirect() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.fetchFeatures().run {
                val tag = LogTag.tag()
                if (LogTag.isLoggable()) Log.d(tag, "Features=$this")
                // Compares each feature with the feature extra on the host intent, so a redirect
                // needs an exact match on entryPointValue.
                find { it.entryPointValue == getFeatureId() }?.run {
                    tryRedirectToFeature(
                        feature = this,
                        finishHost = true
                    )
                } ?: run {
                    // No matching feature: shows the full grid, starts the suggestion feed, and
                    // hides the disclaimer container in favour of the features container.
                    featureAdapter?.submitList(this)
                    observeFeatureList()
                    showDisclaimerLayout()
                }
            }
        }
    }

    private fun observeFeatureList() {
        viewModel.suggestions.observe(viewLifecycleOwner) {
            updateFeatureList(it)
        }
    }

    private fun updateFeatureList(nextMoves: List<NextMove>) {
        // An empty list hides the suggestions view but leaves the adapter's previous items in
        // place.
        if (nextMoves.isEmpty()) binding?.run {
            features.hide()
        }
        else {
            suggestionAdapter?.submitList(nextMoves)
            binding?.run {
                features.show()
            }
        }
    }

    private fun setupRecyclerViews() {
        binding?.run {
            // Six columns let a row hold either three items of span 2 or two items of span 3.
            val spanSize = 6
            val layoutManager = GridLayoutManager(root.context, spanSize)

            featureAdapter = ItemAdapter(
                onItemClick = {
                    tryRedirectToFeature(
                        feature = it,
                        finishHost = false
                    )
                }
            )

            suggestionAdapter = NextMoveAdapter(
                onNextMoveClick = {
                    nextMoveClicked(it)
                }
            )

            rvFeatures.run {
                this.layoutManager = layoutManager.apply {
                    spanSizeLookup =
                        object : GridLayoutManager.SpanSizeLookup() {
                            // With more than four features, each group of five fills two rows:
                            // three narrow items followed by two wide ones.
                            override fun getSpanSize(position: Int): Int {
                                val count = featureAdapter?.itemCount ?: 0
                                return if (count > 4) {
                                    if ((position % 5) < 3) {
                                        2
                                    } else {
                                        3
                                    }
                                } else {
                                    // With four or fewer features, each item takes span 3, so they
                                    // sit two to a row.
                                    3
                                }
                            }
                        }
                }
                adapter = featureAdapter
            }
            features.adapter = suggestionAdapter

            botTextNavIcon.setOnClickListener {
                this@LaunchPadFragment.navigateBack()
            }
        }
    }

    private fun setupBackPressHandler() =
        handleBackPress {
            // While the disclaimer is shown, back hides it and returns to the features, and it
            // clears the cold-launch flag and the feature extra so no redirect repeats.
            if (binding?.lpDisclaimerContainer?.isVisible == true) {
                saveColdLaunch(false)
                clearFeatureExtra()
                showDisclaimerLayout()
            } else {
                // Only when the host intent's source extra equals FLOATING_PROMPT does back first
                // start the quick-launch action in a new, cleared task, with no animation.
                if (isFloatingPrompt()) {
                    val intent = Intent().apply {
                        setPackage("com.motorola.uxcore")
                        action = "com.motorola.uxcore.action.QUICK_LAUNCH"
                        putExtra(
                            "com.motorola.uxcore.extra.EXTRA_SKIP_INVOCATION_STROKE_ANIMATION",
                            true
                        )
                        flags =
                            FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_NO_ANIMATION or FLAG_ACTIVITY_CLEAR_TASK
                    }
                    context?.startActivity(intent)
                }
                // In every case outside the disclaimer, back closes the host activity.
                activity?.finish()
            }
        }

    private fun releaseBinding() {
        binding?.run {
            // Clearing the adapters before the binding is released means neither RecyclerView
            // holds an adapter from a previous view.
            rvFeatures.adapter = null
            features.adapter = null
        }
        binding = null
        featureAdapter = null
        suggestionAdapter = null
    }

    private fun nextMoveClicked(nextMove: NextMove) {
        val tag = LogTag.tag()
        if (LogTag.isLoggable()) Log.d(tag, "Suggestion clicked - '${nextMove.description}'")
        // Each extra is copied onto the host activity's intent as its own bundle, where it stays
        // for the screens opened next.
        nextMove.extras.forEach {
            activity?.intent?.putExtras(
                bundleOf(it.key to it.value)
            )
        }
        openFeature(
            feature = nextMove.feature,
            finishHost = false
        )
    }

    private fun tryRedirectToFeature(
        feature: LaunchPadFeature,
        finishHost: Boolean = false
    ) {
        // If the disclaimer is already accepted, the feature opens at once. If not, the allow
        // button is bound to this feature, replacing any feature bound before, and the disclaimer
        // is shown.
        if (viewModel.isDisclaimerAccepted()) {
            openFeature(
                feature = feature,
                finishHost = finishHost
            )
        } else {
            binding?.run {
                clAllowButton.setOnClickListener {
                    // Stores 1 for the cold-launch flag before accepting, whereas back on the
                    // disclaimer stores 0.
                    saveColdLaunch(true)
                    viewModel.acceptDisclaimer()
                    openFeature(
                        feature = feature,
                        finishHost = finishHost
                    )
                }
                showFeaturesLayout(this)
            }
        }
    }

    private fun showFeaturesLayout(ui: LaunchPadBinding) {
        // Hides the features container and shows the disclaimer container.
        ui.lpFeaturesContainer.hide()
        ui.lpDisclaimerContainer.show()
    }

    private fun showDisclaimerLayout() =
        binding?.run {
            // Hides the disclaimer container and shows the features container.
            lpDisclaimerContainer.hide()
            lpFeaturesContainer.show()
        }

    private fun saveColdLaunch(set: Boolean) = prefsStore.setValue("apcldacpt", if (set) 1L else 0L)

    /**
     * Null when there is no activity or the intent has no feature extra.
     */
    private fun getFeatureId(): String? =
        activity?.intent?.getStringExtra("com.motorola.welvozo.FEATURE")

    private fun logFeatureEvent(name: String) {
        analytics.recordEvent("aphmaflp", name)
    }

    private fun isFloatingPrompt(): Boolean =
        activity?.intent?.extras?.getString("com.motorola.welvozo.CWAI_SOURCE") == "FLOATING_PROMPT"

    private fun openFeature(
        feature: LaunchPadFeature,
        finishHost: Boolean
    ) {
        val tag = LogTag.tag()
        if (LogTag.isLoggable()) Log.d(tag, "Open launch pad feature - $feature")
        when (val target = feature.featureRoute) {
            is NavigationTarget.NavigateToFragment -> {
                // Removing the extra first keeps a later redirect check from opening this feature
                // a second time.
                clearFeatureExtra()
                val controller = findNavController()
                controller.navigate(
                    request = NavDeepLinkRequest.Builder.fromUri(target.deepLink.toUri()).build(),
                    navOptions = navOptions {
                        // If true, pops the current destination inclusively so the launch pad
                        // leaves the back stack. An analytics event is logged only when finishHost
                        // is false and the feature has an analyticsId.
                        if (finishHost) {
                            controller.currentDestination?.id?.let {
                                popUpTo(it) {
                                    inclusive = true
                                }
                            }
                        } else {
                            feature.analyticsId?.run { logFeatureEvent(this) }
                        }
                    }
                )
            }

            is NavigationTarget.LaunchActivity -> Intent(target.action).run {
                // NEW_TASK is needed because the intent is started from a Context. setPackage
                // limits resolution of the action to this app's own package.
                flags = FLAG_ACTIVITY_NEW_TASK
                setPackage(activity?.packageName)
                context?.startActivity(this)
                // Finishing the host replaces the launch pad with the new activity, as popUpTo
                // does in the fragment branch.
                if (finishHost) {
                    activity?.finish()
                } else {
                    feature.analyticsId?.run { logFeatureEvent(this) }
                }
            }
        }
    }

    private fun clearFeatureExtra() {
        activity?.intent?.removeExtra("com.motorola.welvozo.FEATURE")
    }
}
