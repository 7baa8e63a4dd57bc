/*
 * Runs the session layer on a SessionRig. After sign-up and a connected network,
 * SessionManager.initialize fills the token store with the session token as account id, plus an
 * attestation token and an auth token. The second test sends the auth client to a backend that has
 * been stopped and expects a connection failure.
 */
package app.session

import android.app.Application
import backend.AccountHosts
import backend.BackendServer
import com.motorola.welvozo.lorrelix.repository.model.APIResult
import datasource.AuthDataSource
import datasource.AuthenticationTokenDataSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionAttestationTest {
    private val rig = SessionRig()

    @After
    fun tearDown() = rig.close()

    @Test
    fun initializeGetsACloudTokenThroughAttestation() = runBlocking {
        rig.accountManager.signUp(rig.app)
        rig.idle()
        val sessionManager = rig.koin.get<SessionManager>()
        val tokens = rig.koin.get<AuthenticationTokenDataSource>()
        rig.connectNetwork()
        // Checking for null first shows that the auth token comes from initialize, not from
        // sign-up.
        assertNull(tokens.getAuthToken())

        sessionManager.initialize()

        assertNotNull(sessionManager.sessionToken)
        assertEquals(sessionManager.sessionToken, tokens.getAccountId())
        assertNotNull(tokens.getAttestationToken())
        assertNotNull(tokens.getAuthToken())
    }

    @Test
    fun withTheServerStoppedTheAuthCallIsAConnectionFailure() = runBlocking {
        // The server is started and stopped at once, so its address no longer answers.
        val stopped = BackendServer().start().also { it.stop() }
        try {
            val client = rig.koin.get<AuthDataSource>()
            rig.connectNetwork()
            assertEquals(APIResult.ConnectionFailure, client.fetchAuthorizedResponse("token"))
        } finally {
            // The finally block sets BackendServer.PROPERTY back to AccountHosts.server's URL, so
            // later tests reach a running backend even if the assertion fails.
            System.setProperty(BackendServer.PROPERTY, AccountHosts.server.baseUrl)
        }
    }
}
