/*
 * Converts several Android framework types to and from single JSON strings for Gson. Each adapter
 * writes null as JSON null and any other value as one string. On reading, each adapter consumes a
 * null token and returns null, and otherwise parses the string back with the type's own parser.
 * The adapters hold no fields.
 */
package com.motorola.synotro.screenawareness

import android.content.ComponentName
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal class GsonProxy {
    /**
     * Stores the flattened package/class form; unflattenFromString returns null for a string
     * without a slash, so such input reads back as null.
     */
    class ComponentNameGsonAdapter : TypeAdapter<ComponentName?>() {
        override fun write(out: JsonWriter, value: ComponentName?) {
            if (value == null) {
                out.nullValue()
            } else {
                out.value(value.flattenToString())
            }
        }

        override fun read(reader: JsonReader): ComponentName? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            val stringValue = reader.nextString()
            return ComponentName.unflattenFromString(stringValue)
        }
    }

    /**
     * Only the plain characters survive: toString drops any spans, and reading always yields a
     * String.
     */
    class CharGsonAdapter : TypeAdapter<CharSequence?>() {
        override fun write(out: JsonWriter, value: CharSequence?) {
            if (value == null) {
                out.nullValue()
            } else {
                out.value(value.toString())
            }
        }

        override fun read(reader: JsonReader): CharSequence? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            return reader.nextString()
        }
    }

    class UriGsonAdapter : TypeAdapter<Uri?>() {
        override fun write(out: JsonWriter, value: Uri?) {
            if (value == null) {
                out.nullValue()
            } else {
                out.value(value.toString())
            }
        }

        /**
         * Uri.parse does not validate, so any string read here becomes a Uri without error.
         */
        override fun read(reader: JsonReader): Uri? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            return Uri.parse(reader.nextString())
        }
    }

    /**
     * Uses the intent URI form from toURI; parseUri with no flags reads it back and throws
     * URISyntaxException on a malformed string.
     */
    class IntentGsonAdapter : TypeAdapter<Intent?>() {
        override fun write(out: JsonWriter, value: Intent?) {
            if (value == null) {
                out.nullValue()
            } else {
                out.value(value.toURI())
            }
        }

        override fun read(reader: JsonReader): Intent? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            return Intent.parseUri(reader.nextString(), 0)
        }
    }

    /**
     * A Rect(1, 2, 3, 4) is written as "1 2 3 4"; a string not in that form reads back as null.
     */
    class RectGsonAdapter : TypeAdapter<Rect?>() {
        override fun write(out: JsonWriter, value: Rect?) {
            if (value == null) {
                out.nullValue()
            } else {
                out.value(value.flattenToString())
            }
        }

        override fun read(reader: JsonReader): Rect? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            return Rect.unflattenFromString(reader.nextString())
        }
    }
}
