/*
 * Pairs a required integer title with an optional subtitle that may be null.
 */
package app.stylize

data class PribeTorHint(val title: Int, val subtitle: Int?)
