/*
 * Immutable modal display settings; defaults show navigation at half height.
 */
package app.modal

data class ModalConfig(
    val showNavigation: Boolean = true,
    val title : String = "",
    val description : String = "",
    val height: CollapseState = CollapseState.HALF
)
