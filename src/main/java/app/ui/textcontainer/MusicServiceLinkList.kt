/*
 * Draws a vertical list of music services, each as a row with a round icon, a name, an optional
 * "linked" label and a trailing action icon or progress spinner. MusicServiceLinkList sorts the
 * services so linked ones come first. It passes each one's flags to the private MusicServiceLink
 * row and sends the row's click to onLinkedClick or onServiceClick. The row uses the same flags to
 * decide whether it is clickable and what goes in its trailing slot.
 */
package app.ui.textcontainer

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.resources.IconIds
import app.resources.Strings

import com.motorola.welvozo.lorrelix.domain.model.MusicService
import com.motorola.welvozo.lorrelix.presentation.ui.model.PresentableMusicService

/**
 * Draws one service row; it takes no service object and only calls back through onClick, so the
 * caller decides what a tap means.
 */
@Composable
private fun MusicServiceLink(
    @DrawableRes iconResId: Int,
    @StringRes nameResId: Int,
    isLinked: Boolean,
    showAction: Boolean,
    linkedOpens: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    // No row is clickable while loading; otherwise a linked row needs showAction or linkedOpens to
    // be tappable, so with isLinked=true, showAction=false and linkedOpens=false the row ignores
    // taps.
    val clickable = !isLoading && (!isLinked || showAction || linkedOpens)
    val modifier = if (clickable) Modifier.clickable { onClick() } else Modifier

    Row(
        modifier = modifier
            .padding(start = 12.dp, top = 12.dp, bottom = 12.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Box(
            modifier = Modifier.size(48.dp),
            contentAlignment = Alignment.Center
        ) {
            // The 40dp image is cropped to a circle inside the 48dp box, leaving a 4dp margin on
            // each side.
            Image(
                painter = painterResource(iconResId),
                contentDescription = stringResource(nameResId),
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }
        // Weight 1f makes the text column take the free width, pushing the trailing box to the
        // row's end.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = stringResource(nameResId),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
            if (isLinked) {
                // heightIn sets a 20dp minimum height for the "linked" label line.
                Text(
                    text = stringResource(Strings.linked),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.heightIn(20.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        // A linked row with showAction false shows no trailing slot at all while it is not
        // loading.
        if (isLoading || showAction || !isLinked) {
            Box(
                modifier = Modifier.size(48.dp),
                contentAlignment = Alignment.Center
            ) {
                if (isLoading) CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    strokeWidth = 2.dp
                )
                else {
                    // Linked rows offer the forget action with the failed icon; unlinked rows
                    // offer linking with the plus icon.
                    val (iconId, contentDescriptionId) = if (isLinked)
                        IconIds.failed to Strings.forget_linked_service
                    else IconIds.plus to Strings.link_service
                    Box(
                        modifier = Modifier.size(48.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The icon has its own clickable, calling the same onClick as the row.
                        Icon(
                            painter = painterResource(iconId),
                            contentDescription = stringResource(contentDescriptionId),
                            modifier = Modifier
                                .size(24.dp)
                                .clickable { onClick() },
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                    }
                }
            }
        }
    }
}

/**
 * By default linked rows open through onLinkedClick, rows show no action, and nothing is loading.
 */
@Composable
fun MusicServiceLinkList(
    modifier: Modifier = Modifier,
    musicServiceList: List<PresentableMusicService>,
    showAction: Boolean = false,
    openLinked: Boolean = true,
    isLoading: Boolean = false,
    onLinkedClick: ((MusicService) -> Unit)? = null,
    onServiceClick: (MusicService) -> Unit
) {
    // sortedByDescending on a Boolean puts true before false and is stable, so services keep their
    // given order within each group.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Linked services are listed first
        musicServiceList.sortedByDescending { it.musicServiceInfo.isLinked }.forEach { service ->
            val isLinked = service.musicServiceInfo.isLinked
            MusicServiceLink(
                service.iconResId,
                service.nameResId,
                isLinked,
                showAction,
                openLinked,
                isLoading
            ) {
                // A linked service goes to onLinkedClick only when openLinked is true; if that
                // callback is null, the tap does nothing. With openLinked=false, even linked
                // services go to onServiceClick.
                if (openLinked && service.musicServiceInfo.isLinked) onLinkedClick?.invoke(service.musicServiceInfo.service)
                else onServiceClick(service.musicServiceInfo.service)
            }
        }
    }
}
