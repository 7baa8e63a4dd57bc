package app.modal

import android.app.Activity
import android.view.WindowManager
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import app.ui.textcontainer.BackArrow
import app.ui.textcontainer.CloseButton
import app.ui.textcontainer.ShimmerNavBar

private val HeaderOffset = 48.dp

@Composable
fun ModalCard(
    config: ModalConfig = ModalConfig(),
    onBack: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
    isLoading: Boolean = true,
    content: @Composable () -> Unit
) {
    // The state is seeded once from the first `config`. Later `config` arguments are ignored, and
    // changes come only through updateConfig on this state.
    val modalConfig = remember { mutableStateOf(config) }
    val cardBounds = remember { mutableStateOf<Rect?>(null) }
    val context = LocalContext.current
    val density = LocalDensity.current
    val activity = context as? Activity
    val imeBottom = WindowInsets.ime.getBottom(density)
    val isImeVisible = imeBottom > 0
    val statusBarHeight = with(density) { WindowInsets.statusBars.getTop(density).toDp() }
    // The window height in px is converted to dp, so 2400 px at density 3 gives 800 dp. If no
    // WindowManager or metrics are available, it falls back to 0 dp.
    val screenHeightDp = remember(density) {
        val windowManager = context.getSystemService(WindowManager::class.java)
        val bounds = windowManager?.currentWindowMetrics?.bounds
        with(density) { (bounds?.height() ?: 0).toDp() }
    }

    val isDragging = remember { mutableStateOf(false) }
    val sheetHeight = remember { mutableStateOf(modalConfig.value.height.fraction * screenHeightDp) }

    // While dragging, the height follows the finger; otherwise it is the stored fraction of the
    // screen. HeaderOffset is taken off either way. For example, 0.5 of an 800 dp screen gives 400
    // − 48 = 352 dp. The spring animates the jump to the snapped height when a drag ends.
    val targetHeight by animateDpAsState(
        targetValue = (if (isDragging.value) {
            sheetHeight.value
        } else {
            modalConfig.value.height.fraction * screenHeightDp
        }) - HeaderOffset,
        animationSpec = spring(),
        label = ""
    )

    // The MutableState itself is provided, so descendants can both read and replace the config.
    CompositionLocalProvider(modalConfigLocal provides modalConfig) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // Tapping outside the card closes the screen
                    detectTapGestures { offset ->
                        val bounds = cardBounds.value
                        // Nothing happens until the card has been laid out once, or when the tap
                        // lands on the card. The tap offset is local to this Box but is compared
                        // with root bounds, so they line up only while the Box sits at the root
                        // origin.
                        if (bounds != null && !bounds.contains(offset)) {
                            // `activity` is null when the context is not an Activity, and the tap
                            // is then ignored.
                            activity?.finish()
                        }
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The card is pinned to the bottom. The 48 dp bottom padding shrinks to 10 dp while
            // the keyboard is up, and imePadding lifts the card above it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding()
                    .padding(
                        start = 16.dp,
                        top = statusBarHeight,
                        end = 16.dp,
                        bottom = if (isImeVisible) 10.dp else HeaderOffset
                    ),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                Surface(
                    modifier = Modifier
                        .onGloballyPositioned { cardBounds.value = it.boundsInRoot() }
                        .fillMaxWidth()
                        .height(targetHeight),
                    shape = RoundedCornerShape(28.dp),
                    color = MaterialTheme.colorScheme.surfaceBright,
                    shadowElevation = 2.dp
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Header(
                            onDrag = { dragAmount ->
                                sheetHeight.value -= dragAmount
                            },
                            onDragStart = {
                                isDragging.value = true
                            },
                            onDragEnd = {
                                isDragging.value = false
                                val currentHeight = sheetHeight.value

                                // Snap to the collapse state closest to the dragged height
                                val nearestCollapseState = CollapseState.entries.minBy { state ->
                                    val stateHeight = screenHeightDp * state.fraction
                                    Math.abs((currentHeight - stateHeight).value)
                                }

                                sheetHeight.value = screenHeightDp * nearestCollapseState.fraction

                                modalConfig.updateModalConfig(height = nearestCollapseState)

                                if (nearestCollapseState == CollapseState.COLLAPSING) {
                                    // The config is updated before finishing, so the card animates
                                    // toward the collapsed height as the activity closes.
                                    activity?.finish()
                                }
                            },
                            onBack = onBack,
                            onClose = onClose,
                            isLoading = isLoading
                        )
                        content()
                    }
                }
            }
        }
    }
}

@Composable
fun Header(
    onDrag: (Dp) -> Unit,
    onDragStart: () -> Unit,
    onDragEnd: () -> Unit,
    onBack: (() -> Unit)?,
    onClose: (() -> Unit)?,
    isLoading: Boolean,
) {
    // Reading `.value` here makes the header recompose whenever the config is replaced.
    val config = modalConfigLocal.current.value
    Column(
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Handle(onDrag, onDragStart, onDragEnd)
        if (config.showNavigation) {
            if (isLoading) {
                ShimmerNavBar(
                    title = stringResource(R.string.modal_title)
                )
            } else {
                NavBar(onBack, onClose)
            }
        } else {
            TextHeader(config.title, config.description)
        }
    }
}

@Composable
private fun TextHeader(title: String?, description: String?) {
    Column(
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null title still renders an empty line with its padding.
        Text(
            text = title ?: "",
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(top = 6.dp),
        )
        Text(
            text = description ?: "",
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp * 4),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun Handle(
    onDrag: (Dp) -> Unit,
    onDragStart: () -> Unit,
    onDragEnd: () -> Unit
) {
    Box(
        modifier = Modifier
            .pointerInput(Unit) {
                detectVerticalDragGestures(
                    onDragStart = { onDragStart() },
                    onDragEnd = { onDragEnd() },
                    onVerticalDrag = { change, dragAmount ->
                        change.consume()
                        onDrag(dragAmount.toDp())
                    }
                )
            }
            .fillMaxWidth()
            .padding(bottom = 18.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Box(
            modifier = Modifier
                .width(40.dp)
                .height(6.dp)
                .background(
                    MaterialTheme.colorScheme.surfaceContainerHighest,
                    RoundedCornerShape(10.dp)
                )
        )
    }
}

@Composable
private fun NavBar(onBack: (() -> Unit)?, onClose: (() -> Unit)?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BackArrow(modifier = Modifier.testTag("card_back_key"), onClick = onBack)
        Text(
            text = stringResource(R.string.modal_title),
            style = MaterialTheme.typography.titleSmall.copy(
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.onSurface
            )
        )
        CloseButton(modifier = Modifier.testTag("card_close_key"), onClick = onClose)
    }
}
