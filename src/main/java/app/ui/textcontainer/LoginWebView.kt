/*
 * Hosts an AuthWebView inside a full-size Surface and turns its callbacks into this composable's
 * lambdas. The caller is told loading has started when the view first composes. Loading is
 * reported finished either when the page finishes loading or when a page error arrives. Auth
 * results become either a success call or an error call with a localized message.
 */
package app.ui.textcontainer

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.viewinterop.AndroidView
import auth.webview.AuthResult
import auth.webview.AuthWebView
import resources.Strings

@Composable
fun LoginWebView(
    url: String,
    onLoadingStateChange: (Boolean) -> Unit,
    onAuthSuccess: () -> Unit,
    onError: (String?) -> Unit,
    shape: Shape = RectangleShape
) {
    // Keyed on Unit, this runs once each time the composable enters composition, so a later change
    // of url does not report loading as started again.
    LaunchedEffect(Unit) {
        onLoadingStateChange(true)
    }
    Surface(modifier = Modifier.fillMaxSize(), shape = shape, color = MaterialTheme.colorScheme.onSurfaceVariant) {
        // The factory builds the web view and registers its callbacks once. The update block then
        // calls loadUrl with the current url.
        AndroidView(
            factory = { ctx ->
                AuthWebView(ctx).apply {
                    setCallbacks(
                        authCallback = { result ->
                            when (result) {
                                // Both ERROR and REDIRECT go to onError, each with its own
                                // localized message. Any other result is ignored.
                                AuthResult.SUCCESS -> onAuthSuccess()
                                AuthResult.ERROR -> onError(ctx.getString(Strings.loginError))
                                AuthResult.REDIRECT -> onError(ctx.getString(Strings.loginRedirectError))
                                else -> {}
                            }
                        },
                        onLoadingFinished = { onLoadingStateChange(false) },
                        onError = { isError ->
                            // A page error is reported without a message and ends the loading state
                            if (isError) {
                                onError(null)
                                onLoadingStateChange(false)
                            }
                        }
                    )
                }
            },
            update = { webView: AuthWebView ->
                webView.loadUrl(url)
            }
        )
    }
}
