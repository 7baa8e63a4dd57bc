/*
 * Carries an Int deleteCount with a message string, and both fields are non-nullable.
 */
package com.motorola.welvozo.lorrelix.external.api.dordelin.model

data class UnlinkMusicServiceResponse(val deleteCount: Int, val message: String)
