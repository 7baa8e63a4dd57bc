package accountinit

/** Set up once at start: the account SDK, and the listening to account status changes. */
interface AccountEventListener {
    fun init()
}
