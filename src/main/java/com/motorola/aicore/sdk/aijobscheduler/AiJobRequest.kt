package com.motorola.aicore.sdk.aijobscheduler

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Represents a request for scheduling an AI job.
 *
 * @property jobName The name of the job
 * @property processor List of processor types to use for execution
 * @property durationInMinute Expected duration of the job in minutes
 * @property memoryOccupationInMB Expected memory usage in megabytes
 */
data class AiJobRequest(
    val jobName: String,
    val processor: List<AiJobProcessor>,
    val durationInMinute: Int,
    val memoryOccupationInMB: Int
) {
    
    /**
     * Converts this AiJobRequest to a JSONObject.
     *
     * @return JSONObject representation of this request
     * @throws IllegalStateException if serialization fails
     */
    @Throws(IllegalStateException::class)
    private fun toJsonObject(): JSONObject {
        return try {
            JSONObject().apply {
                put("jobName", jobName)
                // The enum names are written as strings in list order, for example [CPU, NPU]
                // becomes ["CPU","NPU"].
                put("processor", JSONArray(processor.map { it.name }))
                put("durationInMinute", durationInMinute)
                put("memoryOccupationInMB", memoryOccupationInMB)
            }
        } catch (e: JSONException) {
            throw IllegalStateException("Failed to convert AiJobRequest to JSONObject", e)
        }
    }
    
    /**
     * Converts this AiJobRequest to a JSON string.
     *
     * @return JSON string representation of this request
     * @throws IllegalStateException if serialization fails
     */
    @Throws(IllegalStateException::class)
    fun toJson(): String {
        return try {
            toJsonObject().toString()
        } catch (e: Exception) {
            throw IllegalStateException("Failed to convert AiJobRequest to JSON string", e)
        }
    }
    
    companion object {
        /**
         * Creates an AiJobRequest from a JSONObject.
         *
         * @param jsonObject The JSONObject to parse
         * @return AiJobRequest instance
         * @throws IllegalArgumentException if the JSON structure is invalid or processor is invalid
         */
        @Throws(IllegalArgumentException::class)
        private fun fromJsonObject(jsonObject: JSONObject): AiJobRequest {
            return try {
                // Every field is required: a missing key throws JSONException. An empty processor
                // array is accepted and gives an empty list.
                val jobName = jsonObject.getString("jobName")
                val processorArray = jsonObject.getJSONArray("processor")
                // valueOf is case-sensitive, so "cpu" or an unknown name throws
                // IllegalArgumentException.
                val processorList = (0 until processorArray.length()).map { i ->
                    AiJobProcessor.valueOf(processorArray.getString(i))
                }
                
                AiJobRequest(
                    jobName = jobName,
                    processor = processorList,
                    durationInMinute = jsonObject.getInt("durationInMinute"),
                    memoryOccupationInMB = jsonObject.getInt("memoryOccupationInMB")
                )
            } catch (e: JSONException) {
                throw IllegalArgumentException("Invalid JSON structure for AiJobRequest", e)
            } catch (e: IllegalArgumentException) {
                // This rewraps any IllegalArgumentException raised in the try block, including the
                // one from valueOf.
                throw IllegalArgumentException("Invalid processor in AiJobRequest", e)
            }
        }
        
        /**
         * Creates an AiJobRequest from a JSON string.
         *
         * @param jsonString The JSON string to parse
         * @return AiJobRequest instance
         * @throws IllegalArgumentException if the JSON string is invalid
         */
        @Throws(IllegalArgumentException::class)
        fun fromJson(jsonString: String): AiJobRequest {
            // Only JSONException from the constructor is converted here, so an
            // IllegalArgumentException from fromJsonObject passes through unchanged.
            return try {
                val jsonObject = JSONObject(jsonString)
                fromJsonObject(jsonObject)
            } catch (e: JSONException) {
                throw IllegalArgumentException("Invalid JSON string", e)
            }
        }
    }
}
