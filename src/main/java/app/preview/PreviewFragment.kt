/*
 * Hosts a result preview screen. Subclasses load content in initContent and report back through
 * one of two methods: showResult, which shows a list of image URIs as swipeable pages with tabs,
 * or showError, which swaps the result container for an error card whose button retries, opens app
 * settings or starts sign-in. Action buttons are wired once the view exists and forward to
 * abstract hooks. The pager's tab mediator and page callback are kept in fields so that each new
 * result, and view destruction, can detach the previous ones before the binding is dropped.
 */
package app.preview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import app.analytics3.LongPreferenceStore
import ie.Strings
import je.PreviewPageTransformer
import je.PreviewPagesAdapter
import kotlinx.coroutines.launch
import app.binding.PreviewBinding
import account2.AccountManager
import org.koin.android.ext.android.inject
import app.model.ModerationError
import u3.clickWithLifecycle
import u3.clickWithLifecycleDelay
import u3.hide
import u3.isRtl
import u3.openAppSettings
import u3.show
import u3.showMessage
import u3.showSnackbar
import u3.showToast

abstract class PreviewFragment : Fragment() {

    /**
     * Koin resolves these on first access through the getters below, not at construction.
     */
    private val serviceLazy = inject<AccountManager>()
    private val storageLazy = inject<LongPreferenceStore>()

    private val service: AccountManager
        get() = serviceLazy.value

    private val storage: LongPreferenceStore
        get() = storageLazy.value

    /**
     * Non-null only between onCreateView and onDestroyView; every UI method goes through
     * binding?., so calls made after the view is gone do nothing.
     */
    private var binding: PreviewBinding? = null
    /**
     * Held so that setupPreviewPages and releasePreview can detach or unregister what a previous
     * setup attached.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = PreviewBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releasePreview()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Buttons are wired before initContent so they already respond by the time any result is
        // shown.
        bindActionButtons()
        initContent()
    }

    protected abstract fun initContent()

    protected abstract fun onRetryRequested()

    protected abstract fun onShareClicked()

    protected abstract fun onCopyClicked()

    protected abstract suspend fun saveToGallery(): Boolean

    protected abstract fun onPageChanged(position: Int)

    protected abstract fun showLoading()

    /**
     * Every branch of the when below falls through to hiding the result container and showing the
     * error card, including Unauthorized and UsageLimit, which only add their own action.
     */
    protected fun showError(error: ModerationError) {
        binding?.also { currentBinding ->
            when {
                // Being first, this branch takes precedence over the broader ContentInput check
                // that follows.
                error is ModerationError.ContentInput.ChildrenRelatedInput -> {
                    currentBinding.lpPreviewErrorTitle.setText(Strings.childrenInputErrorTitle)
                    currentBinding.lpPreviewErrorMessage.setText(Strings.childrenInputErrorMessage)

                    currentBinding.lpPreviewErrorButton.apply {
                        setText(Strings.contentErrorAction)
                        setOnClickListener { this@PreviewFragment.openAppSettings() }
                    }
                }

                error is ModerationError.ContentInput || error == ModerationError.InvalidInput -> {
                    currentBinding.lpPreviewErrorTitle.setText(Strings.contentInputErrorTitle)
                    currentBinding.lpPreviewErrorMessage.setText(Strings.contentInputErrorMessage)

                    currentBinding.lpPreviewErrorButton.apply {
                        setText(Strings.contentErrorAction)
                        setOnClickListener { this@PreviewFragment.openAppSettings() }
                    }
                }

                error == ModerationError.NoConnection -> {
                    currentBinding.lpPreviewErrorTitle.setText(Strings.noConnectionErrorTitle)
                    currentBinding.lpPreviewErrorMessage.setText(Strings.noConnectionErrorMessage)

                    currentBinding.lpPreviewErrorButton.apply {
                        setText(Strings.noConnectionErrorAction)
                        setOnClickListener { onRetryRequested() }
                    }
                }

                error == ModerationError.Unauthorized -> handleUnauthorized()
                error == ModerationError.UsageLimit -> showLoading()
                error == ModerationError.NoFaceDetected -> {
                    currentBinding.lpPreviewErrorTitle.setText(Strings.noFaceErrorTitle)
                    currentBinding.lpPreviewErrorMessage.setText(Strings.noFaceErrorMessage)

                    currentBinding.lpPreviewErrorButton.apply {
                        setText(Strings.noFaceErrorAction)
                        setOnClickListener { this@PreviewFragment.openAppSettings() }
                    }
                }

                else -> {
                    currentBinding.lpPreviewErrorTitle.setText(Strings.unknownErrorTitle)
                    currentBinding.lpPreviewErrorMessage.setText(Strings.unknownErrorMessage)

                    currentBinding.lpPreviewErrorButton.apply {
                        setText(Strings.unknownErrorAction)
                        setOnClickListener { onRetryRequested() }
                    }
                }
            }
            currentBinding.lpPreviewResultContainer.hide()
            currentBinding.lpPreviewErrorCard.show()
        }
    }

    /**
     * Shows a long message, then runs a coroutine on the fragment's lifecycleScope. It puts up the
     * generic error card while signing in. On success it increments a stored counter, shows a
     * toast and retries. On failure it finishes the activity, and with no activity attached it
     * does nothing.
     */
    private fun handleUnauthorized() {
        showMessage(Strings.unauthorizedMessage, Toast.LENGTH_LONG)
        lifecycleScope.launch {
            showError(ModerationError.UnknownError)
            activity?.also {
                if (service.signIn(it)) {
                    storage.increment("aphmlogma")
                    activity?.showToast(getString(Strings.signedInMessage))

                    onRetryRequested()
                } else {
                    activity?.finish()
                }
            }
        }
    }

    private fun bindActionButtons() {
        binding?.also { currentBinding ->
            currentBinding.ibShare.clickWithLifecycle(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) {
                onShareClicked()
            }
            // The coroutine runs on the fragment's lifecycleScope, and the snackbar appears only
            // when saveToGallery returns true.
            currentBinding.btSave.clickWithLifecycleDelay(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY, 3L) {
                lifecycleScope.launch {
                    if (saveToGallery()) {
                        this@PreviewFragment.showSnackbar(Strings.savedMessage)
                    }
                }
            }
            currentBinding.ibCopyToClipboard.clickWithLifecycle(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) {
                onCopyClicked()
            }
            currentBinding.ibRedo.clickWithLifecycle(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) {
                onRetryRequested()
            }
        }
    }

    protected fun showResult(result: List<Uri>) {
        binding?.also { currentBinding ->
            if (result.size == 1) {
                currentBinding.lpPreviewTabLayout.visibility = View.INVISIBLE
                currentBinding.lpPreviewPager.isUserInputEnabled = false
            }

            setupPreviewPages(result)

            currentBinding.lpPreviewErrorCard.hide()
            currentBinding.lpPreviewResultContainer.show()
        }
    }

    private fun setupPreviewPages(list: List<Uri>) {
        binding?.let {
            // The old mediator and callback are removed first so that repeated results don't stack
            // listeners on the same pager.
            tabLayoutMediator?.detach()
            pageChangeCallback?.also { callback -> it.lpPreviewPager.unregisterOnPageChangeCallback(callback) }
            it.lpPreviewPager.adapter = PreviewPagesAdapter(list)
            it.lpPreviewPager.registerOnPageChangeCallback(createPageChangeCallback())
            // Keeps up to two pages on each side of the current one created.
            it.lpPreviewPager.offscreenPageLimit = 2
            it.lpPreviewPager.setPageTransformer(PreviewPageTransformer(it.lpPreviewPager.resources.isRtl()))

            // The empty configure block leaves the tabs unlabelled, and attach comes after the
            // adapter is set because the mediator needs one when attaching.
            tabLayoutMediator = TabLayoutMediator(it.lpPreviewTabLayout, it.lpPreviewPager) { _, _ -> }
                .also(TabLayoutMediator::attach)
        }
    }

    private fun createPageChangeCallback(): ViewPager2.OnPageChangeCallback {
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                onPageChanged(position)
            }
        }
        // Stored so that the next setup or releasePreview can unregister it.
        pageChangeCallback = callback

        return callback
    }

    protected fun shareImage(imageUri: Uri) {
        // The chooser lets the user pick a target app, and the URI travels in EXTRA_STREAM with a
        // generic image MIME type.
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, imageUri)
        }
        startActivity(Intent.createChooser(shareIntent, "Select"))
    }

    /**
     * Listeners and the adapter are cleared while binding is still set, because afterwards the
     * pager can no longer be reached to unregister from.
     */
    private fun releasePreview() {
        tabLayoutMediator?.detach()
        binding?.also { binding ->
            pageChangeCallback?.also { binding.lpPreviewPager.unregisterOnPageChangeCallback(it) }
            binding.lpPreviewPager.adapter = null
        }
        binding = null
        tabLayoutMediator = null
        pageChangeCallback = null
    }

    companion object
}
