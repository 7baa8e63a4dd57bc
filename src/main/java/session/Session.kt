/*
 * Wraps a SessionController; instances are made through create(), and reset() passes the call to
 * the controller.
 */
package session

class Session private constructor() {
    val controller = SessionController()
    private var active = true

    fun reset() {
        controller.reset()
    }

    companion object {
        fun create(): Session {
            return Session()
        }
    }

}
