/*
 * Collects an information-extraction schema through a Kotlin builder DSL and turns it into JSON
 * text. Inside SchemaBuilder.builder, ner, re and ee each run a block against a scope interface.
 * The interface is implemented by an anonymous object that forwards to the add methods of a fresh
 * NERBuilder, REBuilder or EEBuilder. The builders store sets, so repeats collapse and insertion
 * order is kept. toString reads the three builder fields and writes what they build under the keys
 * ner, re and ee.
 */
package com.motorola.aicore.sdk.informationextraction.schema

import org.json.JSONArray
import org.json.JSONObject

class SchemaBuilder {
    interface EventExtractionBuildScope {
        fun event(trigger: String, event: List<String>)
        fun event(trigger: String, vararg event: String)
    }

    interface NamedEntityRecognitionBuildScope {
        fun entity(entity: String)
        fun entity(vararg entity: String)
    }

    interface RelationExtractionBuildScope {
        fun relation(subject: String, relation: String, relationEntity: String)
        fun relation(subject: String, relation: List<Pair<String, String>>)
        fun relation(subject: String, vararg relation: Pair<String, String>)
    }

    /**
     * Null until the matching DSL method runs; callers may also assign these directly.
     */
    var nerBuilder: NERBuilder? = null
    var reBuilder: REBuilder? = null
    var eeBuilder: EEBuilder? = null

    fun ner(block: NamedEntityRecognitionBuildScope.() -> Unit) {
        // Each call replaces the previous builder, so a second ner block discards the entities
        // from the first rather than adding to them.
        nerBuilder = NERBuilder().builder(block)
    }

    fun re(block: RelationExtractionBuildScope.() -> Unit) {
        reBuilder = REBuilder().builder(block)
    }

    fun ee(block: EventExtractionBuildScope.() -> Unit) {
        eeBuilder = EEBuilder().builder(block)
    }

    // Serializes the configured schemas as JSON; unset sections are written as null.
    override fun toString(): String {
        return JSONObject().apply {
            // org.json's put drops the key when the value is null, so with no ner block the output
            // has no ner entry; e.g. entity("person", "org") gives "ner":["person","org"].
            put("ner", nerBuilder?.build()?.let { JSONArray(it) })
            put("re", reBuilder?.build()?.let { JSONObject(it) })
            put("ee", eeBuilder?.build()?.let { JSONObject(it) })
        }.toString()
    }

    companion object {
        fun builder(block: SchemaBuilder.() -> Unit): SchemaBuilder {
            return SchemaBuilder().apply(block)
        }
    }

    class NERBuilder {
        /**
         * A LinkedHashSet, so a duplicate entity is stored once and build returns entities in
         * first-added order.
         */
        private val entities = mutableSetOf<String>()

        fun addEntity(entity: String) = apply { entities.add(entity) }
        fun addEntity(vararg entity: String) = apply { entities.addAll(entity) }

        fun build(): List<String> = entities.toList()

        fun builder(block: NamedEntityRecognitionBuildScope.() -> Unit): NERBuilder {
            block(object : NamedEntityRecognitionBuildScope {
                override fun entity(entity: String) {
                    addEntity(entity)
                }

                override fun entity(vararg entity: String) {
                    addEntity(*entity)
                }
            })
            return this
        }
    }

    class REBuilder {
        private val relations = mutableMapOf<String, MutableSet<String>>()

        fun addRelation(subject: String, relation: String, relationEntity: String) =
            addRelation(subject, listOf(relation to relationEntity))

        fun addRelation(subject: String, relation: List<Pair<String, String>>) = apply {
            // The first call for a subject creates its set, and later calls merge into it; e.g.
            // relation("person", "works_for", "org") then relation("person", "born_in" to "city")
            // builds person -> ["works_for:org", "born_in:city"].
            relations.computeIfAbsent(subject) { mutableSetOf() }
                .addAll(relation.map { "${it.first}:${it.second}" })
        }

        fun addRelation(subject: String, vararg relation: Pair<String, String>) = apply {
            relations.computeIfAbsent(subject) { mutableSetOf() }
                .addAll(relation.map { "${it.first}:${it.second}" })
        }

        /**
         * Copies each set into a new list; toString writes the result as a JSON object mapping
         * each subject to its "relation:entity" strings.
         */
        fun build(): Map<String, List<String>> =
            relations.mapValues { it.value.toList() }

        fun builder(block: RelationExtractionBuildScope.() -> Unit): REBuilder {
            block(object : RelationExtractionBuildScope {
                override fun relation(
                    subject: String,
                    relation: String,
                    relationEntity: String
                ) {
                    addRelation(subject, relation, relationEntity)
                }

                override fun relation(
                    subject: String,
                    relation: List<Pair<String, String>>
                ) {
                    addRelation(subject, relation)
                }

                override fun relation(
                    subject: String,
                    vararg relation: Pair<String, String>
                ) {
                    addRelation(subject, *relation)
                }
            })
            return this
        }
    }

    class EEBuilder {
        private val events = mutableMapOf<String, MutableSet<String>>()

        fun addEvent(trigger: String, event: List<String>) = apply {
            // Repeated triggers merge into one set of event names, deduplicated and kept in
            // insertion order.
            events.computeIfAbsent(trigger) { mutableSetOf() }
                .addAll(event)
        }

        fun addEvent(trigger: String, vararg event: String) = apply {
            events.computeIfAbsent(trigger) { mutableSetOf() }
                .addAll(event.toList())
        }

        fun build(): Map<String, List<String>> =
            events.mapValues { it.value.toList() }

        fun builder(block: EventExtractionBuildScope.() -> Unit): EEBuilder {
            // The block only sees the scope interface; its calls land in this builder, which is
            // returned so the caller can store it.
            block(object : EventExtractionBuildScope {
                override fun event(trigger: String, event: List<String>) {
                    addEvent(trigger, event)
                }

                override fun event(trigger: String, vararg event: String) {
                    addEvent(trigger, *event)
                }
            })
            return this
        }
    }
}
