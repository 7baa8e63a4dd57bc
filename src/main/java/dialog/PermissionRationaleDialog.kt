package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.motorola.welvozo.R
import uiutils.ToolbarHelper

/**
 * Shown when the microphone permission is refused and the system no longer asks for it: explains
 * that it is off and opens the app's settings page.
 */
class PermissionRationaleDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.lp_mic_permission_text)
            .setPositiveButton(R.string.permission_explanation_settings) { _, _ ->
                activity?.let { ToolbarHelper.openAppSettings(it) }
            }
            .setNegativeButton(R.string.permission_explanation_cancel, null)
            .create()
}
