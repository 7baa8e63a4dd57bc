/*
 * Reports an unlink outcome as either a deleted count or an error code with an optional message.
 */
package com.motorola.welvozo.lorrelix.domain.model

sealed class UnlinkServiceResult<T> {
    data class Success(val deletedCount: Int) : UnlinkServiceResult<String>()
    data class Error(val errorCode: Int, val errorMessage: String? = null) : UnlinkServiceResult<Nothing>()
}
