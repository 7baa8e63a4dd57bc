/*
 * Converts an AuthNounceResponse into an APIResponse.AttestationNounce by passing its nounce field
 * through unchanged; nothing else from the response is read.
 */
package app.attestation

import com.motorola.welvozo.lorrelix.external.api.attestation.model.AuthNounceResponse
import com.motorola.welvozo.lorrelix.repository.model.APIResponse
import network.ErrorMapper

class AttestationNounceMapper : ErrorMapper<AuthNounceResponse, APIResponse.AttestationNounce> {

    override fun map(response: AuthNounceResponse): APIResponse.AttestationNounce {
        return APIResponse.AttestationNounce(response.nounce)
    }
}
