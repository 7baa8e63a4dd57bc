package app.aicore.model

/** Where the binding to the AI service's image generation stands. */
enum class ServiceState { NOT_LOADED, LOADING, LOADED, UNLOADING, FAILED }

/** The connection mapper's name for [ServiceState]. */
typealias ModelLoadState = ServiceState
