/*
 * Signs an account in through SessionRig and initializes SessionManager on a connected network. It
 * then expires the server's tokens and calls the playlist service with the old bearer token. The
 * authenticator must answer the 401 by refreshing, so the call returns 200 and the stored token
 * changes.
 */
package auth

import android.app.Application
import app.playlist.network.DordeLinServiceProvider
import app.session.SessionManager
import app.session.SessionRig
import backend.AccountHosts
import datasource.AuthenticationTokenDataSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenRefreshAuthenticatorTest {
    private val rig = SessionRig()

    @After
    fun tearDown() = rig.close()

    @Test
    fun anExpiredCloudTokenIsRefreshedOnA401() = runBlocking {
        rig.accountManager.signUp(rig.app)
        rig.idle()
        val sessionManager = rig.koin.get<SessionManager>()
        rig.connectNetwork()
        sessionManager.initialize()
        val tokens = rig.koin.get<AuthenticationTokenDataSource>()
        // Read before expiring, so the request carries a token the server now rejects.
        val expired = tokens.getAuthToken()
        AccountHosts.server.expireAuthTokens()

        val api = DordeLinServiceProvider(rig.koin.get(), rig.koin.get<TokenRefreshAuthenticator>()).getService()
        val response = api.getLinkedMusicServices("Bearer $expired")

        assertEquals(200, response.code())
        assertNotEquals(expired, tokens.getAuthToken())
    }
}
