/*
 * Gives this use case its own response singleton, with nested Failure and Safety objects extending
 * the shared UseCaseResponseImpl types.
 */
package com.motorola.aicore.sdk.lorrelix

import com.motorola.aicore.sdk.model.UseCaseResponseImpl

object LorreLixResponse : UseCaseResponseImpl() {
    /**
     * Failure response, based on [UseCaseResponseImpl.Failure].
     */
    object Failure: UseCaseResponseImpl.Failure() {

        object Safety: UseCaseResponseImpl.Failure.Safety()
    }
}
