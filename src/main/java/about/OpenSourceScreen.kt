/*
 * Shows the open-source license page. OpenSourceScreen observes the view model's services
 * LiveData, asks the view model to load licenses, and passes the current string down.
 * OpenSourceContent places it under a collapsing large top bar and, once the string is non-null,
 * hands it to LegalInformationContent. That function wraps the string in an HTML page styled with
 * the theme colors and renders it in a WebView.
 */
package about

import android.webkit.WebView
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.lorrelix.viewmodel.LorreLixViewModel2
import settings.SettingsCollapsibleTitle
import strings.Strings
import java.util.Locale

@Composable
fun OpenSourceScreen(viewModel: LorreLixViewModel2) {
    // observeAsState starts at null until the LiveData holds a value, so the content must tolerate
    // a missing string.
    val s = viewModel.services.observeAsState()
    // The Unit key makes the load run once when the screen enters composition, not on every
    // recomposition; its result arrives through services.
    LaunchedEffect(Unit) { viewModel.loadLicenses() }
    OpenSourceContent(s.value)
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun OpenSourceContent(s: String?) {
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    // Holds the column's last measured height in pixels, rewritten by onSizeChanged whenever the
    // layout size changes.
    val height = remember { mutableIntStateOf(0) }
    Scaffold(
        topBar = { OpenSourceAppBar(scrollBehavior) },
        containerColor = MaterialTheme.colorScheme.onPrimary,
        content = {
            Box(modifier = Modifier.padding(it)) {
                Column(
                    modifier = Modifier.onSizeChanged { height.setHeight(it.height) },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // While the string is null nothing is drawn below the bar, and no WebView is
                    // created.
                    if (s != null) {
                        LegalInformationContent(s)
                    }
                }
            }
        }
    )
}

private fun MutableIntState.setHeight(height: Int) {
    intValue = height
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun OpenSourceAppBar(scrollBehavior: TopAppBarScrollBehavior) {
    val color = MaterialTheme.colorScheme.onSurface
    // The border stays fully transparent until the bar is completely collapsed (collapsedFraction
    // exactly 1f), then appears as onSurface at 12% alpha; at 0.99 it is still invisible.
    val modifier = Modifier.border(1.dp, color.copy(if (scrollBehavior.state.collapsedFraction == 1f) 0.12f else 0f))
    val topAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.onPrimary,
        titleContentColor = MaterialTheme.colorScheme.onSurface)
    LargeTopAppBar(
        title = { SettingsCollapsibleTitle(stringResource(Strings.openSourceTitle), scrollBehavior.state.collapsedFraction) },
        modifier = modifier,
        navigationIcon = OpenSourceComposables.backKeyLambda,
        expandedHeight = 200.dp,
        colors = topAppBarColors,
        scrollBehavior = scrollBehavior)
}

@Composable
private fun LegalInformationContent(html: String) {
    val context = LocalContext.current
    val color = MaterialTheme.colorScheme.onSurface.toArgb()
    val backgroundColor = MaterialTheme.colorScheme.onPrimary.toArgb()
    val modifier = Modifier.padding(24.dp, 13.dp)
    // Theme colors become CSS variables without alpha, so an ARGB of 0xFF1C1B1F gives #1C1B1F. The
    // html string is inserted as is after the head, so it must supply its own body markup.
    val format = """
                <html>
                <head>
                    <style type="text/css">
                        :root {
                            --background-color: #${backgroundColor.toHexString()};
                            --text-color: #${color.toHexString()};
                        }
                        body {
                            font-family: sans-serif;
                            background-color: var(--background-color);
                        }
                        h3 {
                            font-weight: normal;
                            color: var(--text-color);
                        }
                        pre {
                            white-space: pre-wrap;
                            word-wrap: break-word;
                            background-color: var(--background-color);
                            color: var(--text-color);
                        }
                    </style>
                </head>
                    $html
                </html>
            """
    // factory builds the WebView once; update runs after creation and again on recompositions that
    // change format, reloading the whole page with an empty base URL and "license" as the history
    // URL.
    AndroidView(
        factory = { WebView(context) },
        modifier = modifier,
        update = { it.loadDataWithBaseURL("", format, "text/html", "UTF-8", "license"); },
    )
}

// RGB part of an ARGB color as six hex digits
private fun Int.toHexString() = String.format(Locale.getDefault(), "%06X", this and 0xFFFFFF)
