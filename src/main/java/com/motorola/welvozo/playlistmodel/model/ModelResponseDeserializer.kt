package com.motorola.welvozo.playlistmodel.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** Custom deserializer for [ModelResponse] that handles optional fields. */
class ModelResponseDeserializer : JsonDeserializer<ModelResponse> {
    /**
     * Deserializes a [JsonElement] into a [ModelResponse].
     *
     * @param json The JSON element to deserialize.
     * @param typeOfT The type of the object to deserialize to.
     * @param context The context for the deserialization process.
     * @return The deserialized [ModelResponse] object.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ModelResponse {
        // Throws IllegalStateException if the root element is not a JSON object.
        val jsonObject = json.asJsonObject
        // Defaults apply only to absent keys: get returns null, so the elvis applies. An explicit
        // JSON null arrives as JsonNull and throws in asString or asBoolean. List and object
        // fields have no defaults and take whatever context.deserialize returns.
        return ModelResponse(
            playlistTitle = jsonObject.get("playlistTitle")?.asString ?: "",
            playlistDescription = jsonObject.get("playlistDescription")?.asString ?: "",
            playlist = context.deserialize(jsonObject.get("playlist"), object : TypeToken<List<Track>>() {}.type),
            usage = context.deserialize(jsonObject.get("usage"), UsageInfo::class.java),
            quota = context.deserialize(jsonObject.get("quota"), QuotaInfo::class.java),
            unlimited = jsonObject.get("unlimited")?.asBoolean ?: false,
            engine = jsonObject.get("engine")?.asString ?: "",
            renderedContent = context.deserialize(jsonObject.get("rendered_content"), object : TypeToken<List<RenderedContent>>() {}.type)
        )
    }
}
