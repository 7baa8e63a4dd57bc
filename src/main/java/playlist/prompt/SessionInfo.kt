package playlist.prompt

/**
 * The account session handed to the playlist model with each request: the realm, the account and
 * its token (LorreLixModel.setLenovoIdToken(token, userId, sessionId)).
 */
data class SessionInfo(
    val userId: String,
    val sessionId: String,
    val token: String
)
