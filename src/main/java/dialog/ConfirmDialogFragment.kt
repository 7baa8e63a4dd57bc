/*
 * Shows a full-screen, non-cancelable two-button dialog and records which button was pressed as a
 * long preference. onCreateView inflates the binding. onViewCreated makes the window transparent
 * and wires the buttons, and onStart stretches the window to the screen and colors the navigation
 * bar. Each button runs its open hook (onConfirm or onCancel) and then dismisses. The default
 * hooks store 1 or 0 under one fixed key, so a subclass that overrides a hook without calling
 * super skips that write. The binding exists only between onCreateView and onDestroyView.
 */
package dialog

import app.analytics3.LongPreferenceStore
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.binding.ButtonPairBinding
import org.koin.android.ext.android.inject
import theme.ColorRes

abstract class ConfirmDialogFragment : DialogFragment() {

    private var binding: ButtonPairBinding? = null

    /**
     * Resolved lazily through Koin on first access, which here happens only inside saveChoice when
     * a button is pressed.
     */
    private val preferences: LongPreferenceStore by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = ButtonPairBinding.inflate(layoutInflater)

        return binding?.root

    }

    override fun onStart() {

        super.onStart()

        dialog?.window?.apply {

            setLayout(MATCH_PARENT, MATCH_PARENT)

            // Lets the window draw the system bar backgrounds; the navigation bar color set next
            // takes effect only with this flag.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            navigationBarColor = context.getColor(ColorRes.confirmDialogNavigationBar)

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        configureWindow()

        setupClickListeners()

    }

    override fun onDestroyView() {

        super.onDestroyView()

        binding = null

    }

    protected open fun onConfirm() {

        saveChoice(true)

    }

    protected open fun onCancel() {

        saveChoice(false)

    }

    private fun configureWindow() {

        // Back press and outside touches no longer dismiss, so the two buttons are the only way
        // out.
        isCancelable = false

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    private fun setupClickListeners() {

        binding?.run {

            // The hook runs first and dismiss only after it returns, so the choice is written
            // before the dialog goes away.
            firstButton.setOnClickListener { onConfirm().also { dismiss() } }

            secondButton.setOnClickListener { onCancel().also { dismiss() } }

        }

    }

    // The choice is stored as 1 (accepted) or 0 (declined)
    private fun saveChoice(choice: Boolean) {

        preferences.setValue(
            key = "apcldacpt",
            value = if (choice) 1L else 0L,
        )

    }

}
