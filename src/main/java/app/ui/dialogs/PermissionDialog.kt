/*
 * Shows a Material 3 alert dialog with a title, body text and two buttons, leaving both outcomes
 * to the caller's callbacks.
 */
package app.ui.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R

/**
 * Explains why the microphone permission is needed; confirming asks again or opens the settings.
 */
@Composable
fun PermissionDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // onDismissRequest and the cancel button share onDismiss, so tapping outside or pressing back
    // acts like cancel; the test tag lets UI tests find the dialog.
    AlertDialog(
        modifier = Modifier.testTag("permission_dialog"),
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.pl_permission_dialog_title)) },
        text = { Text(stringResource(R.string.pl_permission_dialog_text)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.pl_permission_dialog_allow)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.pl_permission_dialog_cancel)) } },
    )
}
