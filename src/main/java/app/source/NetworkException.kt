/*
 * IOException subclass with only a message, thrown by the connectivity interceptor.
 */
package app.source

import java.io.IOException

class NetworkException(message: String) : IOException(
    message
)
