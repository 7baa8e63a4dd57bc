/*
 * Converts a JwtTokenResponse into an APIResponse.Attestation by passing its token field through
 * unchanged; nothing else from the response is read.
 */
package app.attestation

import com.motorola.welvozo.lorrelix.external.api.attestation.model.JwtTokenResponse
import com.motorola.welvozo.lorrelix.repository.model.APIResponse
import network.ErrorMapper

class AttestationTokenMapper : ErrorMapper<JwtTokenResponse, APIResponse.Attestation> {

    override fun map(response: JwtTokenResponse): APIResponse.Attestation {
        return APIResponse.Attestation(response.token)
    }
}
