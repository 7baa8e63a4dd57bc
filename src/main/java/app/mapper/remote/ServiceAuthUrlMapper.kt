/*
 * Adapts an auth URL response to APIResponse.ServiceAuthUrl for ErrorMapper callers. map only
 * forwards to toServiceAuthUrl, which can also be called directly.
 */
package app.mapper.remote

import com.motorola.welvozo.lorrelix.external.api.dordelin.model.ServiceAuthUrlResponse
import com.motorola.welvozo.lorrelix.repository.model.APIResponse
import network.ErrorMapper

class ServiceAuthUrlMapper : ErrorMapper<ServiceAuthUrlResponse, APIResponse.ServiceAuthUrl> {
    override fun map(input: ServiceAuthUrlResponse): APIResponse.ServiceAuthUrl {
        // Only the url is kept.
        return toServiceAuthUrl(input)
    }

    fun toServiceAuthUrl(response: ServiceAuthUrlResponse): APIResponse.ServiceAuthUrl {
        return APIResponse.ServiceAuthUrl(response.url)
    }
}
