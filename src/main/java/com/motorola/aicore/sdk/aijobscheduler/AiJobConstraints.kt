package com.motorola.aicore.sdk.aijobscheduler

import org.json.JSONException
import org.json.JSONObject

/**
 * Represents constraints that must be met for an AI job to be executed.
 *
 * @property requiresCharging Whether the device must be charging
 * @property requiresDeviceIdle Whether the device must be idle
 * @property requiresBatteryNotLow Whether the battery must not be low
 * @property requiresStorageNotLow Whether storage must not be low
 * @property requiredNetworkType The type of network connection required
 */
data class AiJobConstraints(
    val requiresCharging: Boolean = true,
    val requiresDeviceIdle: Boolean = true,
    val requiresBatteryNotLow: Boolean = true,
    val requiresStorageNotLow: Boolean = true,
    val requiredNetworkType: String = "NOT_REQUIRED"
) {
    
    /**
     * Converts this AiJobConstraints to a JSONObject.
     *
     * @return JSONObject representation of this constraints object
     * @throws IllegalStateException if serialization fails
     */
    @Throws(IllegalStateException::class)
    fun toJsonObject(): JSONObject {
        return try {
            JSONObject().apply {
                // These key names must match the ones fromJsonObject reads, or the data will not
                // survive a round trip.
                put("requiresCharging", requiresCharging)
                put("requiresDeviceIdle", requiresDeviceIdle)
                put("requiresBatteryNotLow", requiresBatteryNotLow)
                put("requiresStorageNotLow", requiresStorageNotLow)
                put("requiredNetworkType", requiredNetworkType)
            }
        } catch (e: JSONException) {
            throw IllegalStateException("Failed to convert AiJobConstraints to JSONObject", e)
        }
    }
    
    /**
     * Converts this AiJobConstraints to a JSON string.
     *
     * @return JSON string representation of this constraints object
     * @throws IllegalStateException if serialization fails
     */
    @Throws(IllegalStateException::class)
    fun toJson(): String {
        return try {
            // Any failure in toJsonObject is wrapped again, so callers catch only
            // IllegalStateException.
            toJsonObject().toString()
        } catch (e: Exception) {
            throw IllegalStateException("Failed to convert AiJobConstraints to JSON string", e)
        }
    }
    
    companion object {
        /**
         * Creates an AiJobConstraints from a JSONObject.
         *
         * @param jsonObject The JSONObject to parse
         * @return AiJobConstraints instance
         * @throws IllegalArgumentException if the JSON structure is invalid
         */
        @Throws(IllegalArgumentException::class)
        fun fromJsonObject(jsonObject: JSONObject): AiJobConstraints {
            // opt* getters do not throw on a missing or mistyped key; they return the fallback
            // instead. A missing requiresDeviceIdle gives false, though the constructor default is
            // true. Example: "{}" gives charging true, idle false, battery true, storage true,
            // "NOT_REQUIRED".
            return try {
                AiJobConstraints(
                    requiresCharging = jsonObject.optBoolean("requiresCharging", true),
                    requiresDeviceIdle = jsonObject.optBoolean("requiresDeviceIdle", false),
                    requiresBatteryNotLow = jsonObject.optBoolean("requiresBatteryNotLow", true),
                    requiresStorageNotLow = jsonObject.optBoolean("requiresStorageNotLow", true),
                    requiredNetworkType = jsonObject.optString("requiredNetworkType", "NOT_REQUIRED")
                )
            } catch (e: JSONException) {
                throw IllegalArgumentException("Invalid JSON structure for AiJobConstraints", e)
            }
        }
        
        /**
         * Creates an AiJobConstraints from a JSON string.
         *
         * @param jsonString The JSON string to parse
         * @return AiJobConstraints instance
         * @throws IllegalArgumentException if the JSON string is invalid
         */
        @Throws(IllegalArgumentException::class)
        fun fromJson(jsonString: String): AiJobConstraints {
            return try {
                // Malformed text, or text whose top level is not an object, throws JSONException
                // here.
                val jsonObject = JSONObject(jsonString)
                fromJsonObject(jsonObject)
            } catch (e: JSONException) {
                throw IllegalArgumentException("Invalid JSON string", e)
            }
        }
    }
}
