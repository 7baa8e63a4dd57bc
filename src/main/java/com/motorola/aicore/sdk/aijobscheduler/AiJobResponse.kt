package com.motorola.aicore.sdk.aijobscheduler

import org.json.JSONException
import org.json.JSONObject

/**
 * Represents a response from scheduling an AI job.
 *
 * @property targetTimeInMillis The target time in milliseconds when the job should be executed.
 * @property mandatoryConstraints The constraints that must be met for the job to be executed
 */
data class AiJobResponse(
    val targetTimeInMillis: Long,
    val mandatoryConstraints: AiJobConstraints = AiJobConstraints()
) {
    
    /**
     * Converts this AiJobResponse to a JSON string.
     *
     * @return JSON string representation of this response
     * @throws IllegalStateException if serialization fails
     */
    @Throws(IllegalStateException::class)
    fun toJson(): String {
        return try {
            toJsonObject().toString()
        } catch (e: Exception) {
            throw IllegalStateException("Failed to convert AiJobResponse to JSON string", e)
        }
    }
    
    /**
     * Converts this AiJobResponse to a JSONObject.
     *
     * @return JSONObject representation of this response
     * @throws IllegalStateException if serialization fails
     */
    @Throws(IllegalStateException::class)
    fun toJsonObject(): JSONObject {
        return try {
            JSONObject().apply {
                put("targetTimeInMillis", targetTimeInMillis)
                // The constraints are nested as an object, not a string, because fromJsonObject
                // reads them with getJSONObject.
                put("mandatoryConstraints", mandatoryConstraints.toJsonObject())
            }
        } catch (e: JSONException) {
            throw IllegalStateException("Failed to convert AiJobResponse to JSONObject", e)
        }
    }
    
    companion object {
        /**
         * Creates an AiJobResponse from a JSON string.
         *
         * @param jsonString The JSON string to parse
         * @return AiJobResponse instance
         * @throws IllegalArgumentException if the JSON string is invalid
         */
        @Throws(IllegalArgumentException::class)
        fun fromJson(jsonString: String): AiJobResponse {
            return try {
                // Unparseable text becomes an IllegalArgumentException, the same type
                // fromJsonObject throws for a bad structure.
                val jsonObject = JSONObject(jsonString)
                fromJsonObject(jsonObject)
            } catch (e: JSONException) {
                throw IllegalArgumentException("Invalid JSON string", e)
            }
        }
        
        /**
         * Creates an AiJobResponse from a JSONObject.
         *
         * @param jsonObject The JSONObject to parse
         * @return AiJobResponse instance
         * @throws IllegalArgumentException if the JSON structure is invalid
         */
        @Throws(IllegalArgumentException::class)
        fun fromJsonObject(jsonObject: JSONObject): AiJobResponse {
            return try {
                // Both keys are required even though the constructor has a default for
                // constraints. Inside the nested object, missing keys take the AiJobConstraints
                // fallbacks. Example: {"targetTimeInMillis":1000,"mandatoryConstraints":{}} gives
                // 1000 and idle false.
                AiJobResponse(
                    targetTimeInMillis = jsonObject.getLong("targetTimeInMillis"),
                    mandatoryConstraints = AiJobConstraints.fromJsonObject(
                        jsonObject.getJSONObject("mandatoryConstraints")
                    )
                )
            } catch (e: JSONException) {
                throw IllegalArgumentException("Invalid JSON structure for AiJobResponse", e)
            }
        }
    }
}
