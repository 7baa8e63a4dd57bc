/*
 * Shows a bottom sheet whose accept and decline buttons call authenticate on the activity-scoped
 * sign-in view model with true or false, then close the sheet. The view binding lives from
 * onCreateView to onDestroyView. In between, onViewCreated styles the navigation bar and attaches
 * the click handlers. When the region check reports support, the accept button is hidden, leaving
 * decline as the only choice.
 */
package app.ui.quickactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.WindowCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.SheetLayoutBinding
import auth2.SignInViewModel
import devicecheck.RegionCheck
import extensions.isNightMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import theme.R

/**
 * Bottom sheet with accept and decline actions that report the choice to [SignInViewModel].
 */
class QuickActionSheet : BottomSheetDialogFragment() {

    /**
     * Scoped to the host activity, so the same instance outlives this sheet once it is dismissed.
     */
    private val viewModel: SignInViewModel by activityViewModel()

    // region - Binding
    private var binding: SheetLayoutBinding? = null

    // region - Lifecycle callbacks
    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before the dialog is created, which happens after onCreate, so it
        // goes ahead of the super call.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): LinearLayout {
        val binding = SheetLayoutBinding.inflate(layoutInflater)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so the fragment keeps no reference to them between destroyView and a
        // later createView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.let {
            var isDarkNightMode: Boolean

            it.apply {
                navigationBarColor = context.getColor(R.color.navigation_bar)
                // A light navigation bar appearance gives dark icons, so it is turned on only when
                // not in night mode.
                WindowCompat.getInsetsController(this, decorView).let { insets ->
                    isDarkNightMode = this@QuickActionSheet.isNightMode()
                    insets.isAppearanceLightNavigationBars = !isDarkNightMode
                }
            }
        }

        binding
            ?.apply {
                acceptButton.setOnClickListener { onAcceptClick(this@QuickActionSheet, it) }
                declineButton.setOnClickListener { onDeclineClick(this@QuickActionSheet, it) }
            }

        // Runs after the listeners are attached, so hiding the button only removes it from view.
        if (RegionCheck.isSupported()) {
            binding?.acceptButton?.visibility = View.GONE
        }
    }
    // endregion

    // region - Callbacks
    private fun onAcceptClick(
        fragment: QuickActionSheet,
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        fragment.viewModel.authenticate(fragment.requireActivity(), true)
        fragment.dismiss()
    }

    private fun onDeclineClick(
        fragment: QuickActionSheet,
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        fragment.viewModel.authenticate(fragment.requireActivity(), false)
        fragment.dismiss()
    }
    // endregion

    // region - Static members
    companion object {

        /**
         * Instantiates a new instance of [QuickActionSheet].
         */
        fun create(): QuickActionSheet = QuickActionSheet()
    }
    // endregion
}
