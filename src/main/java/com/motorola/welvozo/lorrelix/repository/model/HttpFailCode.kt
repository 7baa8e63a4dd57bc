/*
 * Gives each failure kind an integer code. Most are HTTP statuses, but INTERNAL_ERROR uses -1 and
 * NO_NETWORK uses 999.
 */
package com.motorola.welvozo.lorrelix.repository.model

enum class HttpFailCode(val value: Int) {
    NO_CONTENT(204),
    INVALID_REQUEST(400),
    UNAUTHORIZED(401),
    FORBIDDEN(403),
    BAD_REQUEST(404),
    REQUEST_TIMEOUT(408),
    CONFLICT(409),
    TOO_MANY_REQUESTS(429),
    INTERNAL_SERVER_ERROR(500),
    UNPROCESSABLE_ENTITY(422),
    INTERNAL_ERROR(-1),
    NO_NETWORK(999)
}
