/*
 * Lists the lifecycle states that the connection classes push into their state subject.
 */
package com.motorola.aicore.sdk.connection

enum class AIConnectionState {
    UNKNOWN,
    CONNECTED,
    DISCONNECTED,
    ERROR,
    DIED
}
