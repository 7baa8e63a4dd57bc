/*
 * Lists the modal screens as a serializable sealed hierarchy: screens without data are singleton
 * objects, and the others carry their parameters as data class fields.
 */
package com.motorola.welvozo.lorrelix.domain.model

import kotlinx.serialization.Serializable

/**
 * Defines all possible modal screens using a sealed hierarchy.
 */
object ModalScreens {
    /**
     * Sealed, so a when over ModalScreen can be exhaustive.
     */
    @Serializable
    sealed interface ModalScreen

    @Serializable
    object Intro : ModalScreen

    @Serializable
    object Prompt : ModalScreen

    @Serializable
    object SavePlaylist : ModalScreen

    /**
     * Only errorType is required; message and serviceName default to null.
     */
    @Serializable
    data class Error(
        val errorType: ErrorType,
        val message: String? = null,
        val serviceName: String? = null
    ) : ModalScreen

    @Serializable
    data class LinkServices(
        val isFirstSetup: Boolean = false
    ) : ModalScreen

    @Serializable
    object MotoAccountLogin : ModalScreen

    @Serializable
    data class WebLogin(
        val service: MusicService
    ) : ModalScreen
}
