/*
 * Pairs a button label with the callback run when it's clicked.
 */
package app.ui.error

data class ErrorAction(
    val title: String,
    val onClick: () -> Unit,
)
