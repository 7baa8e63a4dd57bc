package lannero

/**
 * Plain value holder; equals, hashCode and copy cover all eight fields, including the free-form
 * localModelStatus text.
 */
data class LanneRo(
    val key: String,
    val feature: String,
    val available: Boolean,
    val minAiCoreVersion: Int,
    val motoAiVersion: String,
    val betaRequired: Boolean,
    val localModel: Boolean,
    val localModelStatus: String,
) {

/**
 * Defines parameters for an AI capability.
 *
 * @param feature The name of the feature the capability belongs to.
 *
 * @param key The unique key associated with the capability.
 *
 * @param localModel True if the capability uses a local model.
 *
 * @param betaRequired True if this is a beta capability.
 *
 */

}
