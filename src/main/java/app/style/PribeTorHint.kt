/*
 * Pairs an Int title with an Int subtitle that may be null.
 */
package app.style

data class PribeTorHint(
    val title: Int,
    val subtitle: Int?,
)
