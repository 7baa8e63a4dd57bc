/*
 * Local replacement of the three web APIs of the playlist feature (attestation, auth, playlist),
 * one HTTP server on 127.0.0.1 (JDK httpserver). It issues nonces, checks that an attestation
 * request answers a nonce it issued with a key chain whose signatures hold, issues attestation and
 * cloud tokens with an expiry and answers 401 to expired or unknown ones, keeps each user's linked
 * music services, serves the service login page (its form links the service and redirects to
 * myapp://callback) and saves playlists. [start] sets the `welvozo.backend.url` setting to it.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.bouncycastle.asn1.ASN1InputStream
import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Sequence
import java.io.ByteArrayInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendServer {
    private class Issued(val owner: String, val expiresAt: Long)

    private val gson = Gson()
    private val nonces = ConcurrentHashMap<String, Issued>()
    private val attestationTokens = ConcurrentHashMap<String, Issued>()
    private val authTokens = ConcurrentHashMap<String, Issued>()
    private val loginStates = ConcurrentHashMap<String, Pair<String, String>>()
    /** Linked services per user. */
    val linkedServices = ConcurrentHashMap<String, MutableSet<String>>()
    /** Saved playlists per user. */
    val playlists = ConcurrentHashMap<String, MutableList<JsonObject>>()

    /** Lifetimes, in milliseconds. */
    var nonceTtl = 5 * 60_000L
    var attestationTokenTtl = 24 * 3_600_000L
    var authTokenTtl = 3_600_000L

    private var server: HttpServer? = null
    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    fun start(): BackendServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex -> try { handle(ex) } catch (e: Exception) { send(ex, 500, error(500, e.toString())) } finally { ex.close() } }
            start()
        }
        System.setProperty(PROPERTY, baseUrl)
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    /** Makes every issued cloud token expire (as time passing would). */
    fun expireAuthTokens() {
        authTokens.replaceAll { _, v -> Issued(v.owner, 0) }
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/").removePrefix("stg/")
        val method = ex.requestMethod
        when {
            path == "auth-server/sign/in/attestation/nounce" && method == "GET" -> nonce(ex)
            path == "auth-server/sign/in/attestation" && method == "POST" -> attest(ex)
            path == "aicore/auth" && method == "GET" -> auth(ex)
            path.startsWith("login/") -> loginPage(ex, path.removePrefix("login/"))
            path.startsWith("v1/") -> playlistApi(ex, path.removePrefix("v1/"), method)
            else -> send(ex, 404, error(404, "NotFound"))
        }
    }

    private fun nonce(ex: HttpExchange) {
        val account = ex.requestHeaders.getFirst("federatedtoken")
        if (account.isNullOrBlank() || ex.requestHeaders.getFirst("serialnumber").isNullOrBlank()) return send(ex, 401, error(401, "MissingAuthentication"))
        val nonce = token()
        nonces[nonce] = Issued(account, now() + nonceTtl)
        send(ex, 200, gson.toJson(mapOf("nounce" to nonce)))
    }

    private fun attest(ex: HttpExchange) {
        val account = ex.requestHeaders.getFirst("federatedtoken")
        val body = gson.fromJson(ex.requestBody.reader().readText(), JsonObject::class.java)
        val certificates = body?.getAsJsonArray("certificates")?.map { it.asString }.orEmpty()
        if (account.isNullOrBlank() || certificates.isEmpty() || body?.get("serialNumber")?.asString.isNullOrBlank())
            return send(ex, 400, error(400, "InvalidRequest"))
        val challenge = try { challengeOf(certificates) } catch (e: Exception) { null }
            ?: return send(ex, 401, error(401, "InvalidAttestation"))
        val issued = nonces.remove(challenge)
        if (issued == null || issued.owner != account || issued.expiresAt < now()) return send(ex, 401, error(401, "UnknownNonce"))
        val token = token()
        attestationTokens[token] = Issued(account, now() + attestationTokenTtl)
        send(ex, 200, gson.toJson(mapOf("token" to token)))
    }

    /** Verifies that each certificate is signed by the next one and returns the leaf's attestation challenge. */
    private fun challengeOf(certificates: List<String>): String? {
        val factory = CertificateFactory.getInstance("X.509")
        val chain = certificates.map { factory.generateCertificate(ByteArrayInputStream(Base64.getDecoder().decode(it))) as X509Certificate }
        chain.forEachIndexed { i, cert -> cert.checkValidity(); cert.verify(chain.getOrElse(i + 1) { cert }.publicKey) }
        val ext = chain.first().getExtensionValue(ATTESTATION_OID) ?: return null
        val description = ASN1InputStream(ASN1OctetString.getInstance(ext).octets).readObject() as ASN1Sequence
        return String(ASN1OctetString.getInstance(description.getObjectAt(4)).octets, Charsets.UTF_8)
    }

    private fun auth(ex: HttpExchange) {
        val attestation = valid(attestationTokens, bearer(ex)) ?: return send(ex, 401, error(401, "MissingAuthentication"))
        val token = token()
        authTokens[token] = Issued(attestation.owner, now() + authTokenTtl)
        send(ex, 200, gson.toJson(mapOf("token" to token)))
    }

    private fun playlistApi(ex: HttpExchange, path: String, method: String) {
        val user = valid(authTokens, bearer(ex))?.owner ?: return send(ex, 401, error(401, "MissingAuthentication"))
        val services = linkedServices.getOrPut(user) { ConcurrentHashMap.newKeySet() }
        when {
            path == "services" && method == "GET" -> send(ex, 200, gson.toJson(mapOf("services" to services.sorted())))
            path.startsWith("services/") && method == "DELETE" -> {
                val removed = services.remove(path.removePrefix("services/"))
                send(ex, 200, gson.toJson(mapOf("deleteCount" to if (removed) 1 else 0, "message" to if (removed) "unlinked" else "not linked")))
            }
            path.startsWith("auth/") && method == "GET" -> {
                val state = token()
                loginStates[state] = user to path.removePrefix("auth/")
                send(ex, 200, gson.toJson(mapOf("url" to "${baseUrl}login/${path.removePrefix("auth/")}?state=$state")))
            }
            path == "playlist" && method == "POST" -> savePlaylist(ex, user, services)
            else -> send(ex, 404, error(404, "NotFound"))
        }
    }

    private fun savePlaylist(ex: HttpExchange, user: String, services: Set<String>) {
        val payload = gson.fromJson(ex.requestBody.reader().readText(), JsonObject::class.java)
        val engine = payload?.get("engine")?.asString
        if (engine == null || engine !in services) return send(ex, 422, error(422, "ServiceNotLinked"))
        val tracks = payload.getAsJsonArray("tracks")?.map { it.asJsonObject }.orEmpty()
        // A track without a name or an artist can't be matched in the service's catalogue.
        val missing = tracks.filter { t -> listOf("name", "artist").any { t.get(it)?.asString.isNullOrBlank() } }
        val id = UUID.randomUUID().toString()
        playlists.getOrPut(user) { mutableListOf() } += payload.apply { addProperty("playlistId", id) }
        val data = mapOf("playlistId" to id, "tracksAdded" to tracks.size - missing.size, "missingTracks" to missing)
        send(ex, 200, gson.toJson(mapOf("success" to true, "engine" to engine, "message" to "saved", "data" to data)))
    }

    /** The service's login page: its form posts back here, links the service and redirects to the app. */
    private fun loginPage(ex: HttpExchange, service: String) {
        val query = (if (ex.requestMethod == "POST") ex.requestBody.reader().readText() else ex.requestURI.rawQuery.orEmpty())
            .split("&").filter { "=" in it }.associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val state = query["state"]
        val login = state?.let { loginStates[it] }
        if (login == null || login.second != service) return send(ex, 400, "<html><body>Unknown login request</body></html>", "text/html")
        if (ex.requestMethod == "POST") {
            loginStates.remove(state)
            val approved = query["action"] == "allow"
            if (approved) linkedServices.getOrPut(login.first) { ConcurrentHashMap.newKeySet() } += service
            ex.responseHeaders.add("Location", "myapp://callback?service=$service&status=${if (approved) "success" else "error"}")
            return send(ex, 302, "")
        }
        send(ex, 200, """<html><body><h1>Link $service</h1><form method="post" action="/login/$service">
            <input type="hidden" name="state" value="$state"/>
            <button name="action" value="allow">Allow</button> <button name="action" value="deny">Deny</button>
            </form></body></html>""", "text/html")
    }

    private fun valid(map: Map<String, Issued>, token: String?): Issued? = token?.let { map[it] }?.takeIf { it.expiresAt > now() }

    private fun bearer(ex: HttpExchange) = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()

    private fun error(code: Int, description: String) = gson.toJson(mapOf("error" to mapOf("code" to code, "description" to description, "errors" to emptyList<String>())))

    private fun send(ex: HttpExchange, code: Int, body: String, type: String = "application/json") {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    private fun token(): String = ByteArray(24).also { random.nextBytes(it) }.let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

    private fun now() = System.currentTimeMillis()

    companion object {
        const val PROPERTY = "welvozo.backend.url"
        const val ATTESTATION_OID = "1.3.6.1.4.1.11129.2.1.17"
        private val random = SecureRandom()
    }
}
