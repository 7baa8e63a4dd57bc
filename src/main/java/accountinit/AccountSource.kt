package accountinit

/** The name the account module binds the account manager under. */
typealias AccountSource = account2.AccountManager
