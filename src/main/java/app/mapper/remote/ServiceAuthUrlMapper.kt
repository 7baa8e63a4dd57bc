package app.mapper.remote

import com.motorola.welvozo.lorrelix.external.api.dordelin.model.ServiceAuthUrlResponse
import com.motorola.welvozo.lorrelix.repository.model.APIResponse
import network.ErrorMapper

class ServiceAuthUrlMapper : ErrorMapper {
    override fun map(input: Any): Any {
        // The unchecked cast throws ClassCastException for anything but a ServiceAuthUrlResponse.
        // Only the url is kept.
        return toServiceAuthUrl(input as ServiceAuthUrlResponse)
    }

    fun toServiceAuthUrl(response: ServiceAuthUrlResponse): APIResponse.ServiceAuthUrl {
        return APIResponse.ServiceAuthUrl(response.url)
    }
}
