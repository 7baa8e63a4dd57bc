package datasource

import com.motorola.welvozo.lorrelix.repository.model.APIResult

/** Asks the auth API for a cloud token, with the given token as Bearer. */
interface AuthDataSource {
    suspend fun fetchAuthorizedResponse(token: String): APIResult?
}
