package com.motorola.aicore.sdk.model

/**
 * The statuses and failure reasons shared by every use case, e.g. the failed result the SDK sends
 * itself when the service cannot be reached.
 */
object UseCaseResponse : UseCaseResponseImpl() {

    object Failure : UseCaseResponseImpl.Failure() {

        object Safety : UseCaseResponseImpl.Failure.Safety()
    }
}
