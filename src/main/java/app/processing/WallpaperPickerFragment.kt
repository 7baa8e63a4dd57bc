/*
 * Base screen that shows one or more result images in a swipeable pager and offers share, copy,
 * redo, save and set-as-wallpaper actions. Subclasses call the protected setup helpers from
 * onViewReady and supply the action handlers and the two suspend wallpaper calls. Two
 * activity-result launchers are registered at construction. The wallpaper launcher refreshes state
 * on success, and the file-picker launcher passes the returned file URI to setWallpaperFromImage.
 * The view binding, pager callback and tab mediator exist only between onCreateView and
 * onDestroyView, where releaseViews clears them.
 */
package app.processing

import ai.operation.AppLogger
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import app.intent.IntentChecker
import app.model.ImageOutputResult
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ie.R
import je.RtlPageTransformer
import je.WallpaperPagerAdapter
import kotlinx.coroutines.launch
import app.binding.MainScreenBinding
import org.koin.android.ext.android.inject
import u3.bindClick
import u3.dp
import u3.getDrawable
import u3.getSurfaceColor
import u3.gone
import u3.hide
import u3.isRtl
import u3.navigateBack
import u3.setIcon
import u3.setNavigationBarColor
import u3.setNavigationBarIconColor
import u3.setProcessingViewInsets
import u3.setStatusBarColor
import u3.setStatusBarIconColor
import u3.setupToolbar
import u3.show
import u3.showToast

public abstract class WallpaperPickerFragment : Fragment() {
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Used only to check that some activity can handle the wallpaper intent before it is launched.
     */
    private val wallpaperManager: IntentChecker by inject()
    private val wallpaperResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Protected so subclasses can start their own picker, whose result is handled by
     * onFilePickResult.
     */
    protected val filePickerLauncher: ActivityResultLauncher<Intent>
    /**
     * Null outside the view lifecycle, so every helper reads it with safe calls and does nothing
     * when the view is gone.
     */
    private var binding: MainScreenBinding? = null
    /**
     * Kept so releaseViews can unregister the same instance that setupPager registered.
     */
    private var pageChangeCallback: OnPageChangeCallback? = null

    protected abstract fun onPageChanged(position: Int)

    protected abstract fun onShareClicked()

    protected abstract fun onCopyClicked()

    protected abstract fun onRedoClicked()

    protected abstract suspend fun setWallpaperFromImage(image: String): Boolean

    protected abstract suspend fun refreshWallpaperState(): Boolean

    /**
     * Handles the result of an intent started through startWallpaperActivity.
     */
    private fun onInternalWallpaperResult(result: ActivityResult) {
        if (AppLogger.isDebug) {
            Log.d(
                AppLogger.LogTag(),
                "Internal wallpaper result - ${result.resultCode} - ${result.data}"
            )
        }

        if (result.resultCode == Activity.RESULT_OK) {
            // The refresh runs in the fragment's lifecycleScope, and the toast below is shown at
            // once rather than after the refresh finishes.
            lifecycleScope.launch {
                refreshWallpaperState()
            }
            activity?.run {
                showToast(getString(R.string.wallpaper_applied))
            }
        }
    }

    private fun onFilePickResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // The picker is expected to return the chosen file as a string extra under the
            // "fileUri" key, not as the intent data.
            val fileUri = result.data?.extras?.getString("fileUri")
            if (AppLogger.isDebug) {
                Log.d(AppLogger.LogTag(), "fileUri: $fileUri")
            }

            if (fileUri != null) {

                lifecycleScope.launch {
                    if (setWallpaperFromImage(fileUri)) {
                        activity?.run {
                            showToast(getString(R.string.wallpaper_set_from_file))
                        }
                        // State is refreshed only after setWallpaperFromImage reports success, and
                        // the toast comes before it.
                        refreshWallpaperState()
                    } else {
                        Log.e(AppLogger.LogTag(), "Something went wrong setting the wallpaper")
                    }
                }
            } else {
                Log.e(AppLogger.LogTag(), "File from cli picker is null.")
            }
        }
    }

    /**
     * Reveals the optional action button with the given text and optional icon, and runs callback
     * on each click.
     */
    protected fun setupExtraButton(
        @StringRes buttonText: Int,
        @DrawableRes icon: Int? = null,
        callback: () -> Unit
    ) {
        binding?.run {
            actionButton?.run {
                show()

                this.text = getString(buttonText)
                setIcon(icon?.let { this@WallpaperPickerFragment.getDrawable(it) })

                setOnClickListener {
                    callback()
                }
            }

            // The redo button's margins change only once the extra button is shown, so its spacing
            // depends on whether this helper was called.
            btredo?.run {
                this.updateLayoutParams<MarginLayoutParams> {
                    marginEnd = 12.dp
                    marginStart = 24.dp
                }
            }
        }
    }

    /**
     * A single image needs no paging, so the tab dots are hidden and swiping is turned off. Two or
     * more images keep both.
     */
    protected fun setResults(result: ImageOutputResult, hideCopy: Boolean = false) {
        binding?.run {
            if (result.imageResults.size == 1) {
                tabLayout.gone()
                pager.isUserInputEnabled = false
            }
            val imageUris =
                result.imageResults.map { currentResult -> currentResult.imageUri.toUri() }
            setupPager(imageUris, hideCopy)

            // With a description it fills the formatted title text. With a null description both
            // the text and the divider above it are hidden.
            result.description?.apply {
                resultDescription.text = getString(R.string.title_description, this)
            } ?: run {
                strokeDivider.hide()
                resultDescription.hide()
            }
        }
    }

    /**
     * Only has an effect when the host is an AppCompatActivity. The toolbar's back button then
     * calls navigateBack.
     */
    protected fun setupToolbar(@StringRes title: Int) {
        binding?.run {
            (activity as? AppCompatActivity)?.apply {
                toolbar.title = getString(title)
                this.setupToolbar(
                    toolbar,
                    showBackButton = true
                ) {
                    navigateBack()
                }
            }
        }
    }

    /**
     * Shows the overflow button and wires a popup inflated from the wallpaper menu, with icons
     * forced visible.
     */
    protected fun setupWallpaperMenu(navigateToWallpaperDialog: () -> Unit) {
        binding?.menuButton?.run {
            show()

            val popupMenu = PopupMenu(context, this, Gravity.END, 0, R.style.PopupMenuStyle)
            popupMenu.menuInflater.inflate(R.menu.wallpaper_menu, popupMenu.menu)
            popupMenu.setForceShowIcon(true)

            // Tint the title of the first menu entry.
            val item = popupMenu.menu.getItem(0)
            // A ForegroundColorSpan over the full title length recolours the whole first entry.
            val title = SpannableString(item.title)
            title.setSpan(
                ForegroundColorSpan(resources.getColor(ib.R.color.menu_item_text, null)),
                0,
                title.length,
                0
            )
            item.title = title

            // Every item leads to the same navigation callback, so adding menu entries will not
            // give them separate actions.
            popupMenu.setOnMenuItemClickListener { menuItem ->
                onWallpaperMenuItemClick(popupMenu, navigateToWallpaperDialog, menuItem)
            }
            setOnClickListener {
                showPopupMenu(popupMenu, it)
            }
        }
    }

    private fun onWallpaperMenuItemClick(
        popupMenu: PopupMenu,
        navigateToWallpaperDialog: () -> Unit,
        item: MenuItem
    ): Boolean {
        popupMenu.dismiss()
        navigateToWallpaperDialog()
        return true
    }

    private fun showPopupMenu(
        popupMenu: PopupMenu,
        it: View
    ) {
        popupMenu.show()
    }

    /**
     * The ratio is height divided by width. For example, 1920/1080 ≈ 1.78 takes the tall branch
     * (16dp top margin, fixed 480dp height). 1080/1920 ≈ 0.56 takes the wide branch (131dp top
     * margin). A square image, 1.0, falls to the else branch with an 80dp top margin. A null ratio
     * leaves the layout untouched.
     */
    private fun adjustPreviewHeight(aspectRatio: Float?) {
        binding?.pager?.run {
            aspectRatio?.let { ratio ->
                updateLayoutParams<MarginLayoutParams> {
                    when {
                        ratio >= 1.5f -> {
                            topMargin = 16.dp
                            height = 480.dp
                        }

                        ratio <= 0.6f -> {
                            topMargin = 131.dp
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }

                        else -> {
                            topMargin = 80.dp
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards each selected page index to the subclass and stores the callback for later
     * unregistering.
     */
    private fun createPageChangeCallback(): OnPageChangeCallback {
        return object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                this@WallpaperPickerFragment.onPageChanged(position)
            }
        }.also { pageChangeCallback = it }
    }

    /**
     * The fragment outlives its view, so the mediator, callback and adapter are detached before
     * the binding is dropped, which avoids holding old views. Order matters: the unregister step
     * reads binding, so it must run before binding is set to null.
     */
    private fun releaseViews() {
        tabLayoutMediator?.detach()
        binding?.also {
            pageChangeCallback?.also {
                binding?.pager?.unregisterOnPageChangeCallback(it)
            }
            binding?.pager?.adapter = null
        }
        binding = null
        pageChangeCallback = null
        tabLayoutMediator = null
    }

    /**
     * With inJustDecodeBounds the decode reads only the image size into options without allocating
     * pixels. Any exception, for example an unreadable URI, is logged and gives null, so the
     * layout stays unchanged.
     */
    private fun getImageAspectRatio(imageUri: Uri): Float? {
        return try {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context?.contentResolver?.openInputStream(imageUri).use { inputStream ->
                BitmapFactory.decodeStream(inputStream, null, options)
            }
            options.outHeight.toFloat() / options.outWidth.toFloat()
        } catch (e: Exception) {
            Log.e(AppLogger.LogTag(), "Error getting image dimensions: ${e.message}")
            null
        }
    }

    /**
     * Both bars take the theme's surface colour and the same icon colour, so they blend with the
     * screen background.
     */
    private fun applySystemBarColors() {
        activity?.run {
            setStatusBarColor(getSurfaceColor(this@run))
            setNavigationBarColor(getSurfaceColor(this@run))
            setStatusBarIconColor(ib.R.color.system_bar_icon)
            setNavigationBarIconColor(ib.R.color.system_bar_icon)
        }
    }

    /**
     * Each click listener is tied to the view lifecycle owner with the ON_DESTROY event, so
     * bindings follow the view rather than the fragment.
     */
    private fun bindActionButtons() {
        binding?.run {
            icShare.bindClick(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) {
                onShareClicked()
            }
            icSave.bindClick(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY, 3L) {
                // The success toast appears only when refreshWallpaperState returns true.
                lifecycleScope.launch {
                    if (refreshWallpaperState()) {
                        showToast(R.string.toast_set_success)
                    }
                }
            }
            icCopy.bindClick(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) {
                onCopyClicked()
            }
            btredo.bindClick(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) {
                onRedoClicked()
            }
        }
    }

    /**
     * Configure callback for TabLayoutMediator that leaves each tab as created, so tabs act only
     * as page indicators.
     */
    private fun ignoreTabSelection(tab: TabLayout.Tab, position: Int): Unit = Unit

    /**
     * first() requires at least one URI, because an empty list throws NoSuchElementException. Only
     * the first image decides the preview height for every page.
     */
    private fun setupPager(imageUris: List<Uri>, hideCopy: Boolean) {
        binding?.run {
            pager.run {
                if (hideCopy) {
                    gradientShadow.hide()
                } else {
                    adjustPreviewHeight(getImageAspectRatio(imageUris.first()))
                }

                // The transformer is built with the current layout direction so page animations
                // mirror in right-to-left locales.
                setPageTransformer(RtlPageTransformer(resources.isRtl()))
                adapter = WallpaperPagerAdapter(imageUris, hideCopy)
                registerOnPageChangeCallback(createPageChangeCallback())
                // Keeps two pages on each side of the current one laid out, so nearby images are
                // ready when swiping.
                offscreenPageLimit = 2
            }

            // attach() links the tab strip to the pager's adapter, so it must run after the
            // adapter is set above.
            tabLayoutMediator = TabLayoutMediator(tabLayout, pager) { tab, position ->
                ignoreTabSelection(tab, position)
            }.apply {
                attach()
            }
        }
    }

    /**
     * Called last in onViewCreated, after the binding, buttons and bar colours are ready, so
     * subclasses can safely call the setup helpers here.
     */
    protected abstract fun onViewReady()

    protected fun createEditWallpaperIntent(imageString: String): Intent {
        return Intent("com.motorola.intent.action.EDIT_SECONDARY_WALLPAPER").apply {
            setDataAndType(imageString.toUri(), "image/*")
            addCategory(Intent.CATEGORY_DEFAULT)
            putExtra("filePath", "")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
    }

    /**
     * Shows the "applying" toast, then launches through wallpaperResultLauncher only when
     * wallpaperManager finds a handler. Otherwise it only logs an error, so the caller gets no
     * result callback.
     */
    protected fun startWallpaperActivity(wallpaperIntent: Intent) {
        if (AppLogger.isDebug) {
            Log.d(AppLogger.LogTag(), "startWallpaperActivity")
        }
        Toast.makeText(context, R.string.applying_wallpaper, Toast.LENGTH_SHORT).show()

        if (wallpaperManager.isIntentCallable(wallpaperIntent)) {
            if (AppLogger.isDebug) {
                Log.d(AppLogger.LogTag(), "startActivity - intent = $wallpaperIntent")
            }
            wallpaperResultLauncher.launch(wallpaperIntent)
        } else {
            Log.e(AppLogger.LogTag(), "No intent found to set wallpaper")
        }
    }

    /**
     * Opens a chooser for ACTION_SEND with the image as EXTRA_STREAM. Nothing happens if the
     * fragment has no context.
     */
    protected fun shareImage(imageUri: Uri) {
        val shareIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, imageUri)
        }

        context?.startActivity(Intent.createChooser(shareIntent, "Select"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is rebuilt on every view creation and cleared in releaseViews from
        // onDestroyView.
        binding = MainScreenBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    /**
     * Insets are applied to the end and bottom edges before the buttons are bound and the subclass
     * hook runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.root?.let { view ->
            view.setProcessingViewInsets(applyEnd = true, applyBottom = true)
        }
        bindActionButtons()
        applySystemBarColors()
        onViewReady()

    }

    /**
     * Activity-result launchers must be registered before the fragment is created, so both are set
     * up during construction and not in a view callback.
     */
    init {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onInternalWallpaperResult(it)
        }.also { wallpaperResultLauncher = it }
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onFilePickResult(it)
        }.also { filePickerLauncher = it }
    }

    companion object
}
