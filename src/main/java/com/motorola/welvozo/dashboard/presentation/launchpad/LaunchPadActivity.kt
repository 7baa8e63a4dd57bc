/*
 * Hosts the launchpad card, whose navigation host gets a graph built at runtime. onCreate records
 * the system bar insets before going edge-to-edge, wires toolbar and tap handlers, installs a
 * layout listener that moves the card when the keyboard opens, and starts a coroutine that picks
 * the start destination from the view model and adds each fetched feature's graph. The listener
 * reads the insets stored in onCreate and the lastLayout pair it updates itself. Tapping the root
 * closes the task; tapping the image may first start a quick-launch activity.
 */
package com.motorola.welvozo.dashboard.presentation.launchpad

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.databinding.CardHeaderBinding
import app.launchpad.NavigationTarget
import kotlinx.coroutines.launch
import launchpad.LaunchPadViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import resource.AppIds
import resource.AppNavigation
import utils.applyEdgeToEdge
import utils.applySystemBarPadding
import utils.dpToPx
import utils.getBottomInset
import utils.getTopInset
import utils.setupTopToolbar
import utils.showAnimation

/**
 * Activity for hosting the Dynamic LaunchPad experience by loading NavigationGraph
 * dynamically based on the user's onboarding and account status.
 */
class LaunchPadActivity : AppCompatActivity() {

    private val binding by lazy {
        CardHeaderBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModel<LaunchPadViewModel>()
    /**
     * Both insets are read in onCreate before applyEdgeToEdge; while null, the keyboard listener
     * treats them as 0.
     */
    private var bottomInset: Int? = null
    private var topInset: Int? = null
    /**
     * Last seen (screen height, keyboard height) pair, used to skip repeated layout passes with
     * the same sizes.
     */
    private var lastLayout: Pair<Int, Int>? = null

    private fun setupInsets() {
        // Padding is disabled on both edges; the card's position is set by the constraints in the
        // keyboard listener instead.
        binding.root.applySystemBarPadding(isTopPaddingEnabled = false, isBottomPaddingEnabled = false)
    }

    private fun setupLaunchPadFeatures() {
        // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed before the
        // graph is set.
        lifecycleScope.launch {
            val navController = navController()
            val navGraph = navController.navInflater.inflate(AppNavigation.launchpadNavigationGraph)
            // Checks run in order: not onboarded goes to onboarding whatever the account state; an
            // account status that is false or null goes to account setup; only true reaches home.
            if (!viewModel.isOnboarded()) {
                navGraph.setStartDestination(AppIds.onboardingFragment)
            } else if (viewModel.accountStatus.value != true) {
                navGraph.setStartDestination(AppIds.accountSetupFragment)
            } else {
                navGraph.setStartDestination(AppIds.homeFragment)
            }
            val features = viewModel.fetchFeatures()
            // Add all fetched feature navigation graphs
            features.forEach { feature ->
                val route = feature.featureRoute
                // Features whose route is any other NavigationTarget type add nothing to the
                // graph.
                if (route is NavigationTarget.NavigateToFragment) {
                    navGraph.addAll(navController.navInflater.inflate(route.graphId))
                }
            }
            // The graph is assigned only after every feature graph is added, and the card is
            // animated in afterwards.
            navController.graph = navGraph
            binding.cardView.showAnimation()
        }
    }

    /**
     * @return *true* if the activity is launched from the floating prompt, otherwise *false*.
     */
    private fun isFloatingPrompt(): Boolean {
        // A missing intent, missing extras or a different value all give false.
        return intent?.extras?.getString("com.motorola.welvozo.CWAI_SOURCE") == "FLOATING_PROMPT"
    }

    private fun exitWithQuickLaunch() {
        if (isFloatingPrompt()) {
            val intent =
                Intent().apply {
                    setPackage("com.motorola.uxcore")
                    action = "com.motorola.uxcore.action.QUICK_LAUNCH"
                    putExtra("com.motorola.uxcore.extra.EXTRA_SKIP_INVOCATION_STROKE_ANIMATION", true)
                    // NEW_TASK with CLEAR_TASK starts the quick-launch activity in a fresh task
                    // without a transition animation.
                    flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                }
            startActivity(intent)
        }
        // Reached in both cases, so this task always ends, with or without the quick-launch start.
        finishAndRemoveTask()
    }

    private fun navController(): NavController {
        // The cast throws if no fragment has this id or it is not a NavHostFragment, so it needs
        // the layout set in onCreate.
        val navHostFragment = supportFragmentManager.findFragmentById(AppIds.navHostFragment) as NavHostFragment
        return navHostFragment.navController
    }

    private fun setupKeyboardListener() {
        // Listen keyboard visibility and adjust card position
        binding.layout.viewTreeObserver.addOnGlobalLayoutListener {
            val globalLayout = Rect()
            binding.layout.getWindowVisibleDisplayFrame(globalLayout)
            val deviceHeight = binding.layout.rootView.height
            // Keyboard height is the root view height minus the bottom of the visible frame, e.g.
            // 2400 − 1500 = 900.
            val globalLayoutHeight = deviceHeight - globalLayout.bottom
            // Applying the constraints lays out again: only a change of screen or keyboard height re-applies them.
            if (lastLayout == deviceHeight to globalLayoutHeight) return@addOnGlobalLayoutListener
            lastLayout = deviceHeight to globalLayoutHeight
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.layout)
            val halfHeight = deviceHeight / 2
            // The keyboard counts as visible once it covers more than 15% of the screen height
            if (globalLayoutHeight > (deviceHeight * 0.15)) {
                constraintSet.connect(
                    binding.cardView.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    globalLayoutHeight - keyboardOffset + (bottomInset ?: 0),
                )
                constraintSet.connect(
                    binding.cardView.id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    (topInset ?: 0) + 24,
                )
            } else {
                // With no keyboard the card's top is pinned at half the screen height, e.g. 1200
                // for 2400, and its bottom sits bottomMarginPx above the parent bottom.
                constraintSet.connect(binding.cardView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, halfHeight)
                constraintSet.connect(binding.cardView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, bottomMarginPx)
            }
            // applyTo triggers another layout pass, which calls this listener again; the
            // lastLayout check stops that from repeating.
            constraintSet.applyTo(binding.layout)
        }
    }

    private fun setupToolbar() {
        setupTopToolbar(binding.toolbar, hasBackButton = true) { onBackPressed() }
        // Tapping the root finishes the task; the image handler below can also start quick launch
        // before finishing.
        binding.root.setOnClickListener { finishAndRemoveTask() }
        binding.imageView.setOnClickListener {
            exitWithQuickLaunch()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        bottomInset = getBottomInset(this)
        topInset = getTopInset(this)
        window.applyEdgeToEdge()

        setupInsets()
        setupToolbar()
        setupKeyboardListener()
        setupLaunchPadFeatures()
    }

    companion object {
        /**
         * Converted once when the class is initialised and used as pixel margins by the keyboard
         * listener.
         */
        private val keyboardOffset: Int = dpToPx(40)
        private val bottomMarginPx: Int = dpToPx(48)
    }
}
