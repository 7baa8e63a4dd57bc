/*
 * Draws the settings screen from the view model's playlistState, which is cast to SettingsUiState
 * and drives a collapsing top bar, a subtitle, and then a spinner, an empty message or the
 * music-service list. Clicks go back up as lambdas: the account button and service rows call into
 * the view model. Starting a link stores that service as pending, and once urlToLoad is non-empty
 * the screen navigates to SettingsLogin for it and clears the pending value. On entering
 * composition the session is refreshed, and on leaving the returned ViewModelDisposable calls
 * updateSelectedMusicService. An error in the state is shown as a toast each time its value
 * changes.
 */
package settings

import android.graphics.Bitmap
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme.colorScheme
import androidx.compose.material3.MaterialTheme.typography
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.lorrelix.viewmodel.LorreLixViewModel2
import app.resources.IconIds
import app.resources.Strings
import app.theme.AppTypography
import app.ui.textcontainer.MusicServiceLinkList
import utils.ToastUtils
import com.motorola.welvozo.lorrelix.domain.model.MusicService
import settings.navigation.AboutPage
import settings.navigation.SettingsLogin

@Composable
fun SettingsScreen(navController: NavController, viewModel: LorreLixViewModel2) {

    // The State's value is null until the LiveData holds a value, so getUiState returns null and
    // nothing below is drawn until the first emission.
    val state = viewModel.playlistState.observeAsState()
    val context = LocalContext.current
    // Holds the service whose link was started and whose login page has not opened yet; remember
    // keeps it across recompositions but not after the screen leaves composition.
    val selectedService = remember { mutableStateOf<MusicService?>(null) }

    // With a constant key the effect runs once when the screen enters composition. The returned
    // ViewModelDisposable is disposed once when it leaves.
    DisposableEffect(
        effect = {
            viewModel.refreshSession()
            ViewModelDisposable(viewModel = viewModel)
        },
        key1 = true,
    )

    // The launched effect and the content exist only while a non-null state is present.
    getUiState(state)?.let { uiState ->
        // Opens the login page for the pending service once a URL is available
        LaunchedEffect(
            key1 = getSelectedService(selectedService),
            key2 = uiState.urlToLoad,
            block = {
                if (uiState.urlToLoad.isNotEmpty() && getSelectedService(selectedService) != null) {
                    // Reads the pending service again through the helper, so the navigation uses
                    // the value current when the block runs.
                    getSelectedService(selectedService)?.let { selectedService ->
                        navController.navigate(route = SettingsLogin(service = selectedService))
                    }
                    // Clearing the pending service changes key1 and restarts the effect, but the
                    // null check then stops a second navigate. For example, tapping unlinked
                    // service S sets the value to S; when urlToLoad becomes non-empty the block
                    // navigates once and resets to null. If urlToLoad is already non-empty when S
                    // is chosen, navigation happens at once.
                    setSelectedService(selectedService, null)
                }
            },
        )
        SettingsContent(
            uiState = uiState,
            onHelpClick = { navController.navigate(route = AboutPage) },
            onAccountClick = {
                when (uiState.isUserSignedIn == true) {
                    false -> viewModel.launchAccountLogin(context = context)
                    true -> viewModel.signIn()
                }
            },
            onServiceClick = { musicService ->
                if (uiState.isUserSignedIn == false) {
                    viewModel.launchAccountLogin(context)
                } else if (!viewModel.isNetworkAvailable()) {
                    // When the network is unavailable, the toast shows loginRequiredMessage, and
                    // the view model is not asked to link or unlink.
                    ToastUtils.showToast(
                        context = context,
                        message = context.getString(Strings.loginRequiredMessage),
                    )
                } else if (viewModel.isServiceLinked(musicService)) {
                    // Tapping an already linked service unlinks it without opening any page.
                    viewModel.unlinkMusicService(musicService)
                } else {
                    // Recorded before linkMusicService is called, so the pending service is set
                    // when the state with the new urlToLoad arrives.
                    selectedService.value = musicService
                    viewModel.linkMusicService(musicService)
                }
            },
        )
    }
}

/**
 * A null value passes the cast; a non-null value of any other type throws ClassCastException.
 */
private fun getUiState(state: State<Any?>) = state.value as SettingsUiState?

private fun getSelectedService(state: MutableState<MusicService?>) = state.value

/**
 * Writes through the MutableState, which triggers recomposition and restarts the launched effect
 * keyed on it.
 */
private fun setSelectedService(input: MutableState<MusicService?>, service: MusicService?) {
    input.value = service
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SettingsContent(
    uiState: SettingsUiState,
    onHelpClick: () -> Unit,
    onAccountClick: () -> Unit,
    onServiceClick: (MusicService) -> Unit,
) {

    // The same scroll behavior goes to the Scaffold's nestedScroll and to the app bar. Scrolling
    // the content therefore collapses the bar, and collapsedFraction drives its border and title.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    val context = LocalContext.current

    // Keyed on the error value: a null error shows nothing, and the same error emitted twice in a
    // row shows only one toast.
    LaunchedEffect(
        key1 = uiState.error,
        block = {
            uiState.error?.let { error -> ToastUtils.showToast(context = context, message = error) }
        },
    )

    Scaffold(
        topBar = {
            SettingsAppBar(
                profilePicture = uiState.profilePicture,
                onHelpClick = onHelpClick,
                onAccountClick = onAccountClick,
                scrollBehavior = scrollBehavior,
            )
        },
        containerColor = colorScheme.onPrimary,
        modifier = Modifier.nestedScroll(connection = scrollBehavior.nestedScrollConnection),
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues = paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SettingsSubtitle()

            // isLoadingServices takes precedence over the list; a null or empty list falls back to
            // the empty message.
            if (uiState.isLoadingServices) {
                SettingsLoading()
            } else {
                if (uiState.availableServices.isNullOrEmpty()) {
                    SettingsEmptyBody()
                } else {
                    // Passes isServiceLoading separately from isLoadingServices, so the list stays
                    // visible while a single service action is in progress.
                    MusicServiceLinkList(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        musicServiceList = uiState.availableServices,
                        showAction = true,
                        openLinked = false,
                        isLoading = uiState.isServiceLoading,
                        onServiceClick = onServiceClick,
                    )
                }
            }
        }
    }
}

@Composable
private fun SettingsEmptyBody() {
    Text(
        text = stringResource(Strings.settingsEmptyMessage),
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = typography.bodyMedium,
    )
}

@Composable
private fun SettingsLoading() {
    Box(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

@Composable
private fun SettingsSubtitle() {
    Text(
        text = stringResource(Strings.settingsSubtitle),
        modifier = Modifier
            .padding(horizontal = 32.dp)
            .padding(
                top = 8.dp,
                bottom = 16.dp,
            ),
        color = colorScheme.onSurfaceVariant,
        style = typography.bodyMedium,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SettingsAppBar(
    profilePicture: Bitmap?,
    onHelpClick: () -> Unit,
    onAccountClick: () -> Unit,
    scrollBehavior: TopAppBarScrollBehavior,
) {
    // The stroke is visible only when the bar is fully collapsed (collapsedFraction exactly 1). At
    // 0.99 it uses alpha 0, so the border keeps its 1 dp width but cannot be seen.
    val containerStroke = if (scrollBehavior.state.collapsedFraction == 1F) {
        colorScheme.onSurface.copy(alpha = 0.12F)
    } else {
        colorScheme.onSurface.copy(alpha = 0F)
    }

    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = colorScheme.onPrimary,
        scrolledContainerColor = Color.Unspecified,
        navigationIconContentColor = Color.Unspecified,
        titleContentColor = colorScheme.onSurface,
        actionIconContentColor = Color.Unspecified,
    )

    LargeTopAppBar(
        title = {
            SettingsCollapsibleTitle(
                title = stringResource(Strings.settingsTitle),
                collapsedFraction = scrollBehavior.state.collapsedFraction,
            )
        },
        modifier = Modifier.border(width = 1.dp, color = containerStroke),
        navigationIcon = SettingsComposables.settingsBackKeyLambda,
        actions = {
            IconButton(
                onClick = onHelpClick,
                modifier = Modifier.testTag("settings_help_key"),
            ) { SettingsComposables.settingsIconLambda() }

            IconButton(
                onClick = onAccountClick,
                modifier = Modifier.testTag("settings_account_key"),
            ) {
                // A profile bitmap is drawn untinted and clipped to a 24 dp circle with no content
                // description. Without one, the default account icon is tinted onSurface and has a
                // description.
                profilePicture?.let { pfp ->
                    Icon(
                        bitmap = pfp.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .clip(CircleShape),
                        tint = Color.Unspecified,
                    )
                } ?: Icon(
                    painter = painterResource(IconIds.accountIcon),
                    contentDescription = stringResource(Strings.accountIconDescription),
                    modifier = Modifier.size(24.dp),
                    tint = colorScheme.onSurface,
                )
            }
        },
        expandedHeight = 200.dp,
        colors = colors,
        scrollBehavior = scrollBehavior,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsCollapsibleTitle(
    title: String,
    collapsedFraction: Float,
) {
    // Past halfway collapsed, the title switches style. At 0.4 it uses the headline size, 13 dp
    // padding and a subscript shift; at 0.6 it uses the title size, no padding and no shift.
    val isOverlapping = collapsedFraction > 0.5F
    val titleStyle = if (isOverlapping) {
        AppTypography.titleStyle(typography)
    } else {
        AppTypography.headlineStyle(typography)
    }

    val padding = if (isOverlapping) {
        0.dp
    } else {
        13.dp
    }

    // The base is always the headline style; only fontSize, letterSpacing and lineHeight come from
    // the chosen style, so its other attributes stay the headline's.
    Text(
        text = title,
        modifier = Modifier.padding(start = padding, bottom = padding),
        style = AppTypography.headlineStyle(typography).copy(
            fontSize = titleStyle.fontSize,
            letterSpacing = titleStyle.letterSpacing,
            baselineShift = if (!isOverlapping) BaselineShift.Subscript else null,
            lineHeight = titleStyle.lineHeight,
        ),
    )
}
