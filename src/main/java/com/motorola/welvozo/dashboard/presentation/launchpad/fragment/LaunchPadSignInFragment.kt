/*
 * Shows a full-screen sign-in dialog that cannot be dismissed by touch, and hands the sign-in work
 * to the activity-scoped LaunchPadViewModel. When its view is created it applies window insets,
 * installs the back-key and click handlers, then observes accountStatus. A true status increments
 * a counter in the injected store and navigates to the dashboard. Pressing back or tapping outside
 * the button finishes the whole activity rather than just closing the dialog.
 */
package com.motorola.welvozo.dashboard.presentation.launchpad.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.analytics3.LongPreferenceStore
import databinding.LaunchPadSignInBinding
import launchpad.LaunchPadViewModel
import navigation.LaunchPadSignInFragmentDirections
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import utils.applyWindowInsets
import utils.navigate

class LaunchPadSignInFragment : DialogFragment() {
    /**
     * Holds a value only between onCreateView and onDestroyView, so the fragment keeps no
     * reference to a destroyed view.
     */
    private var binding: LaunchPadSignInBinding? = null

    /**
     * Scoped to the activity, so this fragment and the onboarding dialog read the same
     * accountStatus.
     */
    private val viewModel: LaunchPadViewModel by activityViewModel()

    private val service by inject<LongPreferenceStore>()

    private fun registerBackKeyListener() {
        // Only the release of back is consumed, by returning true after finishing the activity;
        // every other key event, including the back press-down, returns false and is passed on.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                activity?.finish()
                true
            } else {
                false
            }
        }
    }

    private fun observeLoginState() {
        // Bound to viewLifecycleOwner so the observer stops with the view; a false value does
        // nothing and the dialog stays up.
        viewModel.accountStatus.observe(viewLifecycleOwner) { isUserSignedIn ->
            if (isUserSignedIn) {
                // Runs before navigating, once for each true value the observer receives.
                service.increment("aphmlogma")
                navigate(
                    this,
                    LaunchPadSignInFragmentDirections.actionLaunchPadSignInToLaunchPadDashboard()
                )
            }
        }
    }

    private fun setupClickListeners() {
        dialog?.window?.apply {
            setBackgroundDrawableResource(core.R.color.launchpad_sign_in_background)
            // A zero dim leaves whatever is behind the dialog undarkened.
            setDimAmount(0f)
        }
        binding?.apply {
            // Taps on the root that miss the button finish the activity, the same as back.
            root.setOnClickListener(::onBackClick)
            signInButton.setOnClickListener(::onSignInClick)
        }
    }

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        activity?.finish()
    }

    private fun onSignInClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // requireActivity throws if the fragment is detached; the outcome returns through
        // accountStatus, not through this call.
        viewModel.signIn(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LaunchPadSignInBinding.inflate(layoutInflater)
        return binding?.root?.also {
            // Not cancelable, so the default outside-touch and back dismissal are off and the key
            // listener decides instead.
            isCancelable = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Done in onStart because the dialog window exists by then; MATCH_PARENT makes the
            // dialog fill the screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setWindowAnimations(dashboard.R.style.LaunchPadDialogAnimation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.root?.also { root ->
            applyWindowInsets(root, consumeInsetsL = true, consumeInsetsR = true)
        }
        // Both the dialog and the binding exist at this point, which the listeners below need.
        registerBackKeyListener()
        setupClickListeners()
        observeLoginState()
    }
}
