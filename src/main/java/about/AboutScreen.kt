/*
 * Renders an About screen with the app name, a version string, an open-source licenses entry and a
 * feedback entry, under a collapsing large app bar that carries an account button. AboutScreen
 * observes the view model's playlistState LiveData and reads a SettingsUiState from it. It passes
 * plain values and click lambdas to ScreenContent, which builds the Scaffold, while the private
 * composables only render and forward clicks. The app bar is composed only once that state is
 * non-null. The account button chooses between signIn and launchAccountLogin from the
 * isUserSignedIn flag at the moment it is pressed.
 */
package about

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.lorrelix.viewmodel.LorreLixViewModel2
import settings.SettingsCollapsibleTitle
import settings.SettingsUiState
import settings.navigation.OpenSourcePage
import resources.IconIds
import resources.Strings
import util.getVersionName

@Composable
fun AboutScreen(navController: NavController, viewModel: LorreLixViewModel2) {
    // observeAsState yields null until the LiveData delivers a value, so everything below must
    // accept a null SettingsUiState.
    val uiState = viewModel.playlistState.observeAsState()
    val context = LocalContext.current
    // The version name goes in as the title parameter but is shown as the description under the
    // app name; the app bar's visible title comes from the SETTINGS string resource instead.
    ScreenContent(
        title = getVersionName(context),
        uiState = uiState.getAboutState(),
        onOpenSourceClick = { navController.navigate(OpenSourcePage) },
        onFeedbackClick = { viewModel.openFeedback() },
        onAccountClick = {
            if (uiState.getAboutState()?.isUserSignedIn == true) {
                viewModel.signIn()
            } else {
                // The composition's context is captured above because launchAccountLogin takes it
                // as an argument.
                viewModel.launchAccountLogin(context)
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ScreenContent(
    title: String,
    uiState: SettingsUiState?,
    onOpenSourceClick: () -> Unit,
    onFeedbackClick: () -> Unit,
    onAccountClick: () -> Unit,
) {
    // With enterAlwaysScrollBehavior the bar collapses as content scrolls up and re-expands on any
    // downward scroll. The nestedScroll modifier on the Scaffold feeds it the deltas from the
    // scrollable Box.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    // Holds the last measured content height in pixels and starts at 0 before the first layout
    // pass.
    val measureState = remember { mutableIntStateOf(0) }

    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            if (uiState != null) {
                // Omitting the bar while uiState is null means the account button cannot be
                // pressed before state has arrived.
                AboutAppBar(uiState, onAccountClick, scrollBehavior)
            }
        },
        containerColor = MaterialTheme.colorScheme.onPrimary
    ) { padding ->
        Box(
            modifier = Modifier.padding(padding).verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    // Keeps the measured height of the content
                    .onSizeChanged { size ->
                        measureState.updateValue(size.height)
                    }
            ) {
                AboutSubtitle()
                AboutContent(
                    description = title,
                    onOpenSourceClick = onOpenSourceClick,
                    onFeedbackClick = onFeedbackClick
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AboutAppBar(
    uiState: SettingsUiState,
    onAccountClick: () -> Unit,
    scrollBehavior: TopAppBarScrollBehavior
) {
    val colors = MaterialTheme.colorScheme
    // The border is visible only when the bar is fully collapsed. A collapsedFraction of 1.0 gives
    // onSurface at 12% alpha, while any partial value, such as 0.5 mid-scroll, gives alpha 0 and
    // so an invisible outline.
    LargeTopAppBar(
        modifier = Modifier.border(
            width = 1.dp,
            color = colors.onSurface.copy(
                alpha = if (scrollBehavior.state.collapsedFraction == 1.0f) {
                    0.12f
                } else {
                    0f
                }
            )
        ),
        title = {
            SettingsCollapsibleTitle(
                stringResource(Strings.SETTINGS),
                scrollBehavior.state.collapsedFraction
            )
        },
        navigationIcon = AboutScreenComposables.backKeyLambda,
        actions = {
            IconButton(
                modifier = Modifier.testTag("about_account_key"),
                onClick = onAccountClick
            ) {
                // A profile bitmap is clipped to a circle and drawn with Color.Unspecified so that
                // its own colours are kept. Otherwise the generic account icon is tinted
                // onSurface, and only this fallback branch supplies a content description.
                if (uiState.profilePicture != null) {
                    Icon(
                        modifier = Modifier
                            .size(24.dp)
                            .clip(CircleShape),
                        bitmap = uiState.profilePicture.asImageBitmap(),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                } else {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(IconIds.ACCOUNT),
                        contentDescription = stringResource(Strings.ACCOUNT),
                        tint = colors.onSurface
                    )
                }
            }
        },
        expandedHeight = 200.dp,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colors.onPrimary,
            titleContentColor = colors.onSurface
        ),
        scrollBehavior = scrollBehavior
    )
}

@Composable
private fun AboutSubtitle() {
    Text(
        text = stringResource(Strings.ABOUT_SUBTITLE),
        modifier = Modifier
            .padding(horizontal = 32.dp)
            .padding(top = 8.dp, bottom = 16.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
private fun AboutContent(
    description: String,
    onOpenSourceClick: () -> Unit,
    onFeedbackClick: () -> Unit
) {
    // The 32dp padding on every side lines the sections up with the subtitle's 32dp horizontal
    // inset.
    Column(
        modifier = Modifier.padding(32.dp)
    ) {
        // Each AboutSection pairs a labelled title row with its own content; this one shows the
        // fixed app name above the version text.
        AboutSection(stringResource(Strings.VERSION)) {
            Column(
                modifier = Modifier.padding(vertical = 16.dp)
            ) {
                Text(
                    text = stringResource(Strings.APP_NAME),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Text(
                    text = description,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        AboutSection(stringResource(Strings.LEGAL_INFORMATION)) {
            LegalInformationRow(stringResource(Strings.OPEN_SOURCE_LICENSES), onOpenSourceClick)
        }
        // Here clickable comes before padding, so the touch and ripple area includes the 16dp
        // vertical padding. LegalInformationRow applies the two in the opposite order.
        AboutSection(stringResource(Strings.APP_FEEDBACK)) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onFeedbackClick)
                    .padding(vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(Strings.DESCRIPTION),
                    style = MaterialTheme.typography.titleLarge,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        }
    }
}

/**
 * The title row is stacked directly above the supplied content with no spacing of its own. Gaps
 * come from the title's 16dp/8dp padding and from each content block's padding.
 */
@Composable
private fun AboutSection(
    title: String,
    content: @Composable () -> Unit
) {
    Column {
        AboutSectionTitle(title)
        content()
    }
}

@Composable
private fun AboutSectionTitle(title: String) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(
                top = 16.dp,
                bottom = 8.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // The divider sits after the label with an 8dp gap, as a rule trailing the section title
        // in the same row.
        HorizontalDivider(
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = 8.dp),
            color = MaterialTheme.colorScheme.outlineVariant
        )
    }
}

@Composable
private fun LegalInformationRow(
    title: String,
    onClick: () -> Unit,
) {
    // Because padding precedes clickable, the click and ripple area covers only the text and
    // arrow, not the 16dp bands above and below.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onSurface
            )
        }
        // The arrow is decorative, so its content description is null and accessibility services
        // read only the title text.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.outlineVariant
        )
    }
}

/**
 * When called during composition, reading value subscribes that composition to later changes. From
 * a click lambda it just returns the current value.
 */
private fun State<SettingsUiState?>.getAboutState(): SettingsUiState? {
    return this.value
}

/**
 * onSizeChanged invokes this after layout whenever the size differs from the last one, so each new
 * height replaces the previous value.
 */
private fun MutableIntState.updateValue(newValue: Int) {
    this.intValue = newValue
}
