/*
 * Draws an account screen with a collapsing top bar above a scrollable card showing the user's
 * avatar, name, email and an edit action. AccountScreen watches the view model's live state and
 * passes each non-null value to AccountContent, which lays out the body. AccountContent creates
 * one scroll behavior and gives it to both the Scaffold's nested-scroll connection and the large
 * app bar, so scrolling the body collapses the bar. The body's measured height is written into
 * remembered state through SizeChangedListener.
 */
package account

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.lorrelix.viewmodel.LoginViewModel
import resources.IconIds
import resources.Strings
import settings.SettingsCollapsibleTitle

/**
 * Builds the collapsing header. The divider and the title both read the same collapsedFraction
 * from the passed-in behavior, so they change together as the body scrolls.
 */
@Composable
private fun AccountAppBar(behavior: TopAppBarScrollBehavior) {
    // The outline shows only when the bar is fully collapsed (collapsedFraction exactly 1f gives
    // alpha 0.12). At 0.5 or 0 the alpha is 0, so a partly collapsed bar has no visible divider.
    val border = Modifier.border(
        width = 1.dp,
        color = MaterialTheme.colorScheme.onSurface.copy(
            alpha = if (behavior.state.collapsedFraction == 1f) 0.12f else 0f
        )
    )
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.onPrimary,
        titleContentColor = MaterialTheme.colorScheme.onSurface
    )
    // expandedHeight sets the tall state to 200.dp, and scrollBehavior drives the change between
    // the expanded and collapsed heights.
    LargeTopAppBar(
        title = {
            SettingsCollapsibleTitle(
                stringResource(Strings.accountTitle),
                behavior.state.collapsedFraction
            )
        },
        modifier = border,
        navigationIcon = AccountScreenComposables.backKeyLambda,
        expandedHeight = 200.dp,
        colors = colors,
        scrollBehavior = behavior
    )
}

/**
 * Stateless card: the caller supplies every value and the edit callback, so the card keeps no
 * state of its own.
 */
@Composable
fun AccountCard(userAvatar: Bitmap?, username: String, email: String, onEditClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer
        )
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // A null bitmap falls back to a tinted circle holding the user's initial instead of an
            // image.
            if (userAvatar != null) {
                Image(
                    bitmap = userAvatar.asImageBitmap(),
                    contentDescription = stringResource(Strings.avatarDescription),
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .border(2.dp, MaterialTheme.colorScheme.primary, CircleShape)
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.2f)),
                    contentAlignment = Alignment.Center
                ) {
                    // Takes the first character and uppercases it, so "alice" shows "A". An empty
                    // username gives no first character, which leaves a blank circle.
                    Text(
                        text = username.firstOrNull()?.toString()?.uppercase() ?: "",
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = username,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = email,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium
                )
                // clickable is applied before padding, so the 16.dp padding lies inside the touch
                // target and enlarges the tappable area around the icon and label.
                Row(
                    modifier = Modifier
                        .clickable(onClick = onEditClick)
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End
                ) {
                    Icon(
                        painter = painterResource(IconIds.editIcon),
                        contentDescription = stringResource(Strings.editIconDescription),
                        modifier = Modifier.padding(4.dp),
                    )
                    Text(
                        text = stringResource(Strings.editLabel),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }
        }
    }
}
/**
 * Lays out the screen body for a given state, with edit taps sent to onEditClick. Without the
 * nestedScroll connection on the Scaffold, the app bar would not react to the body scrolling.
 */
@Composable
internal fun AccountContent(uiState: AccountUiState, onEditClick: () -> Unit) {
    val behavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    // Remembered so the stored height survives recomposition. It holds 0 until the first layout
    // pass reports a size.
    val textViewHeight = remember {
        mutableIntStateOf(0) // Default height 0, update later
    }
    Scaffold(
        modifier = Modifier.nestedScroll(behavior.nestedScrollConnection),
        topBar = {
            AccountAppBar(behavior)
        },
        content = {
            Box(
                modifier = Modifier
                    .padding(it)
                    .verticalScroll(rememberScrollState()),
                contentAlignment = Alignment.TopStart
            ) {
                // The listener is created inside remember, so the same instance reaches
                // onSizeChanged on every recomposition. Each size change writes the Column's
                // height into textViewHeight.
                Column(
                    modifier = Modifier.onSizeChanged(remember { SizeChangedListener(textViewHeight) }),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A missing userInfo turns both name and email into empty strings. The card
                    // then shows blank text and an empty initial.
                    AccountCard(
                        userAvatar = uiState.userAvatar,
                        username = uiState.userInfo?.name ?: "",
                        email = uiState.userInfo?.email ?: "",
                        onEditClick = onEditClick
                    )
                }
            }
        }
    )
}
/**
 * Connects the view model to the stateless content, forwarding edit taps to the view model's
 * doNothing method.
 */
@Composable
fun AccountScreen(viewModel: LoginViewModel) {
    val uiState by viewModel.stateLive.observeAsState()
    // Until the live data emits a value, observeAsState yields null and nothing is drawn.
    uiState?.let {
        AccountContent(it) {
            viewModel.doNothing()
        }
    }
}
