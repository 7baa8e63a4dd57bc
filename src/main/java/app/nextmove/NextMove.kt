package app.nextmove

import app.launchpad.LaunchPadFeature

/**
 * A next suggested action for the related [feature].
 *
 * It can have optional [extras].
 */
data class NextMove(
  val description: String,
  val extras: Map<String, Any?>,
  val feature: LaunchPadFeature,
)
