package com.motorola.welvozo.lorrelix.domain.model

/**
 * Plain constants with no payload; any error detail travels separately.
 */
enum class ErrorType {
    GENERIC,
    NO_NETWORK,
    TIMEOUT,
    APP_STORE_DISABLED,
    NO_TRACKS_FOUND,
    UNPROCESSABLE_ENTITY,
    CUSTOM,
}
