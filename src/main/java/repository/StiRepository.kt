package repository

/**
 * Sketch-to-image interaction state (implemented by sketch.StiInteractionRepository): whether the
 * onboarding was seen ("available") and whether the terms were accepted ("enabled"). The view
 * model's names forward to these.
 */
interface StiRepository {
    fun isStiAvailable(): Boolean
    fun startStiInteraction()
    fun isStiEnabled(): Boolean
    fun setStiEnabled(enabled: Boolean)

    fun isLocked() = isStiAvailable()
    fun finish() = startStiInteraction()
    fun canUndo() = isStiEnabled()
    fun setInteracting(interacting: Boolean) = setStiEnabled(interacting)
}
