/*
 * Shows a grid of features supplied by the dashboard view model, launches a feature's app when its
 * tile is tapped, and swaps the lock overlay and the profile header's action as the sign-in state
 * changes. onCreate turns on edge-to-edge drawing, sets the content view, wires the toolbar, grid,
 * click listeners and back handling, loads features, then starts observing. Features from the
 * dashboard view model go straight into the adapter. The sign-in view model's signed-in flag
 * drives updateLockState, its status shows a one-time message, and its bitmap becomes the round
 * header image. onResume refreshes the icon each time the screen returns.
 */
package com.motorola.createwithai.dashboard.presentation.dashboard.ui.home

import app.analytics3.TextPreferenceStore
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import auth2.SignInViewModel
import com.bumptech.glide.Glide
import app.launchpad.Feature
import app.databinding.DrawerMainBinding
import app.ui.features.FeatureAdapter
import app.features.HomeViewModel
import app.state.DefaultState
import ai.operation.AppLogger as LogTagUtils
import app.ui.quickactions.QuickActionSheet
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import uiutils.ToastUtils
import uiutils.ToolbarHelper
import uiutils.ViewUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy

class HomeActivity : AppCompatActivity() {
    /**
     * Inflated on first access, so setContentView and every setup method share one binding
     * instance.
     */
    private val binding by lazy { DrawerMainBinding.inflate(layoutInflater) }
    private val dashboardViewModel: HomeViewModel by viewModel()
    private val homeViewModel: SignInViewModel by viewModel()
    private val insetsHandler: DefaultState by viewModel()
    private val preferenceStore: TextPreferenceStore by inject()
    /**
     * The tile click lambda routes every tapped feature to startFeature.
     */
    private val featuresAdapter = FeatureAdapter { feature -> startFeature(feature) }

    private fun saveFeatureId(featureId: String) {
        // Records the feature's analytics id under a fixed key; startFeature calls this only after
        // the launch intent resolves.
        preferenceStore.recordEvent("aphmaflp", featureId)
    }

    private fun showLoginSheet() {
        // showNow commits the sheet at once, so findLoginSheet can find it under the same tag
        // right after it is shown.
        QuickActionSheet.create().showNow(supportFragmentManager, "login_bottom_sheet")
    }

    private fun updateIcon(binding: DrawerMainBinding) {
        // The returned value is used directly as a drawable resource id.
        val imageCount = dashboardViewModel.getDashboardImageCount()
        binding.imageIcon.setImageResource(imageCount)
    }

    private fun setupBackNavigation() {
        // Back closes one layer per press: first the open drawer, then the login sheet, and only
        // when neither is showing does it finish the activity.
        onBackPressedDispatcher.addCallback(this) {
            when {
                binding.drawerContent.isOpen() -> {
                    binding.drawerContent.close()
                }

                findLoginSheet() != null -> {
                    findLoginSheet()?.dismiss()
                }

                else -> {
                    // Finishes the activity and also removes its task from the recents list.
                    finishAndRemoveTask()
                }
            }
        }
    }

    private fun setupFeatureGrid(binding: DrawerMainBinding) {
        val gridLayoutManager = GridLayoutManager(this, COLUMN_SIZE)

        // With more than four features, each group of five holds two wide items followed by three narrow ones
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val totalItems = featuresAdapter.itemCount

                // The grid has 6 columns, so with four items or fewer every tile spans 3 and rows
                // hold two tiles.
                if (totalItems <= 4) return GRID_ITEM_THREE_COLS
                // With 7 items, positions 0–1 span 3 each (one row), positions 2–4 span 2 each
                // (one row), and positions 5–6 span 3 each.
                if (position % 5 < 2) return GRID_ITEM_THREE_COLS
                return GRID_ITEM_TWO_COLS
            }
        }

        with(binding.recyclerView) {
            layoutManager = gridLayoutManager
            adapter = featuresAdapter
        }
    }

    private fun setupToolbar(binding: DrawerMainBinding) {
        val toolbar = binding.toolbar
        ViewUtils.styleToolbar(toolbar)
        toolbar.setNavigationOnClickListener { openNavigationDrawer(binding, it) }
    }

    private fun openNavigationDrawer(binding: DrawerMainBinding, view: View) {
        binding.drawerContent.openDrawer(GravityCompat.START)
    }

    private fun setupClickListeners(binding: DrawerMainBinding) {
        binding.actionButton.setOnClickListener { onUnlockClick(this, it) }
        binding.separator.setOnClickListener {
            onLockedOverlayClick(
                this,
                it
            )
        }
    }

    /**
     * The two unlock entry points, the button and the overlay, both open the login sheet.
     */
    private fun onUnlockClick(activity: HomeActivity, view: View) = activity.showLoginSheet()

    private fun onLockedOverlayClick(activity: HomeActivity, view: View) =
        activity.showLoginSheet()

    /**
     * While signed in, tapping the header image signs the user out.
     */
    private fun onUnlockPressed(activity: HomeActivity, it: View) = activity.homeViewModel.signOut()

    /**
     * While signed out, tapping the header image starts authentication with this activity.
     */
    private fun onUnlockRequested(activity: HomeActivity, it: View) =
        activity.homeViewModel.authenticate(activity, false)

    private fun initViews() {
        setupToolbar(binding)
        setupFeatureGrid(binding)
        setupClickListeners(binding)
    }

    private fun startFeature(feature: Feature) {
        val intent = Intent(feature.intentAction)
        intent.setPackage(feature.appPackage)
        // The resolvability check keeps startActivity from throwing for a missing app; a failed
        // lookup is logged with the package and intent instead.
        if (ToastUtils.isIntentResolvable(this, intent)) {
            // A feature without an analytics id is still launched, just not recorded.
            feature.analyticsId?.let { saveFeatureId(it) }
            startActivity(intent)
        } else {
            Log.e(
                LogTagUtils.tag,
                "Error while trying to launch intent for " + feature.appPackage
                        + ", intent data:" + intent
            )
        }
    }

    private fun observeViewModels() {
        dashboardViewModel.features.observe(this) { features ->
            featuresAdapter.submitList(features)
        }

        homeViewModel.signedIn
            .observe(this) { isLoggedIn ->
                val tag = LogTagUtils.tag
                if (LogTagUtils.isDebugEnabled) {
                    Log.d(tag, "isUserLoggedIn: " + isLoggedIn)
                }
                updateLockState(isLoggedIn)
            }

        homeViewModel.status
            .observe(this) { info ->
                if (homeViewModel.ready && info != null) {
                    val originalMessage =
                        applicationContext.getString(R.string.signed_in_message, info.email)
                    ToolbarHelper.showMessage(this, originalMessage)
                    homeViewModel.ready = false
                }
            }

        homeViewModel.usage
            .observe(this) { bitmap: Bitmap? ->
                val model: Any = bitmap ?: R.drawable.default_profile_image

                // With both memory and disk caching off, each emitted bitmap is loaded fresh
                // instead of any earlier cached image being reused.
                binding.imageHeader
                    .also { imageView ->
                        Glide.with(imageView)
                            .load(model)
                            .skipMemoryCache(true)
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(imageView)
                    }
            }
    }

    private fun updateLockState(isLoggedIn: Boolean) {
        // Signed in, the features are open: the locked overlay and its unlock button show only
        // while signed out, and lead to the account sheet.
        if (isLoggedIn) {
            ViewUtils.hide(binding.actionButton)
            ViewUtils.hide(binding.separator)
            binding.imageHeader.setOnClickListener { onUnlockPressed(this, it) }
        } else {
            ViewUtils.show(binding.actionButton)
            ViewUtils.show(binding.separator)
            binding.imageHeader.setOnClickListener { onUnlockRequested(this, it) }
        }
    }

    private fun loadWallpaperFeatures() {
        // When the extra is present, its string array is passed as given, even if null; otherwise
        // the no-argument overload loads the features.
        if (intent.hasExtra("com.motorola.createwithai.WALLPAPER_FEATURES")) {
            dashboardViewModel.loadFeatures(
                intent.getStringArrayExtra("com.motorola.createwithai.WALLPAPER_FEATURES"),
            )
        } else {
            dashboardViewModel.loadFeatures()
        }
    }

    private fun findLoginSheet(): QuickActionSheet? =
        supportFragmentManager.findFragmentByTag("login_bottom_sheet") as? QuickActionSheet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content now draws under the system bars, which is why the insets listener has to store
        // the bar sizes and push the grid's bottom margin up.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            applySystemBarInsets(this, view, insets)
        }

        // Requests an insets pass so the listener runs for the first layout.
        binding.root.requestApplyInsets()
        setContentView(binding.root)
        initViews()
        setupBackNavigation()
        loadWallpaperFeatures()

        // The sign-in view model's state observation is started before the LiveData observers are
        // attached.
        homeViewModel.observeState(this)
        observeViewModels()
    }

    override fun onResume() {
        super.onResume()
        val tag = LogTagUtils.tag
        if (LogTagUtils.isDebugEnabled) {
            Log.d(tag, "onResume")
        }
        updateIcon(binding)
    }

    companion object {
        const val COLUMN_SIZE = 6
        const val GRID_ITEM_THREE_COLS = 3
        const val GRID_ITEM_TWO_COLS = 2

        private fun applySystemBarInsets(
            activity: HomeActivity,
            view: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The top and bottom bar heights are handed to the insets view model for other screens
            // to read.
            activity.insetsHandler.setInsets(systemBars.top, systemBars.bottom)
            val recyclerView = activity.binding.recyclerView
            val layoutParams = recyclerView.getLayoutParams() as ViewGroup.MarginLayoutParams
            // If the bottom bar is 48 px and 24 dp is 48 px at density 2, the bottom margin
            // becomes 96 px.
            layoutParams.bottomMargin = ViewUtils.dpToPx(24) + systemBars.bottom
            recyclerView.setLayoutParams(layoutParams)
            // The insets are returned unconsumed, so child views still receive them.
            return insets
        }
    }
}
