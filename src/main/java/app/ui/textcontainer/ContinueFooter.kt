/*
 * Shows a full-width footer row that places a single continue button at its end edge, 12dp in from
 * that edge. The button's label, enabled flag, click handler and content padding all come from the
 * caller.
 */
package app.ui.textcontainer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.Strings

@Composable
fun ContinueFooter(
    onContinue: () -> Unit,
    enabled: Boolean,
    contentPadding: PaddingValues? = null,
    text: String? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 12.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // The test tag lets UI tests find the button. When no text is given, the label falls back
        // to the shared continue string resource.
        PrimaryButton(
            modifier = Modifier.testTag("continue_test_key"),
            text = text ?: stringResource(Strings.continueLabel),
            onClick = onContinue,
            enabled = enabled,
            contentPadding = contentPadding,
        )
    }
}
