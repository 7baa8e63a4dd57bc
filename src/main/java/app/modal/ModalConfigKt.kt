/*
 * Exposes modal settings as shared composition state and lets callers change only the fields they
 * choose.
 */
package app.modal

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf

val modalConfigLocal = compositionLocalOf { mutableStateOf(ModalConfig()) }

fun MutableState<ModalConfig>.updateModalConfig(
    showNavigation: Boolean? = null,
    title: String? = null,
    description: String? = null,
    height: CollapseState? = null
) {
    // A null argument keeps the current field; the whole value is replaced at once, so state
    // readers see one change.
    value = value.copy(
        showNavigation = showNavigation ?: value.showNavigation,
        title = title ?: value.title,
        description = description ?: value.description,
        height = height ?: value.height
    )
}
