package account2

/** The name the account module registers [LenovoAccountManager] under. */
internal typealias UserAccountManager = LenovoAccountManager
