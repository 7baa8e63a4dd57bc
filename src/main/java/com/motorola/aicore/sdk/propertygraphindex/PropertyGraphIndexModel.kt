/*
 * Wraps a service connection for a property graph index. Callers bind with a callback, then issue
 * delete, upsert and retrieve requests. Each request becomes a JSON string inside an InputData
 * with a fresh job id and is sent over the connection's binder. Every request method returns that
 * job id at once, and the outcome arrives later through onResult or onError, which forward to the
 * callback stored by bindToService. Nodes are gathered through a NodeBuilder, used directly or
 * through the NodeBuildScope DSL, and serialized into one object of nodes and relations. Requests
 * need a live binder; without one they get a scheduled error instead of being sent.
 */
package com.motorola.aicore.sdk.propertygraphindex

import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import android.util.Log
import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.connection.AiCoreConnectionMessengerImpl
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.core.safety.scheduleErrorResponse
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.model.UseCase
import com.motorola.aicore.sdk.propertygraphindex.callback.PropertyGraphIndexCallback
import com.motorola.aicore.sdk.propertygraphindex.message.PropertyGraphIndexMessagePreparing
import com.motorola.aicore.sdk.propertygraphindex.schema.Label
import com.motorola.aicore.sdk.propertygraphindex.schema.Node
import com.motorola.aicore.sdk.propertygraphindex.schema.Relationship
import com.motorola.aicore.sdk.propertygraphindex.schema.impl.NodeProxy
import com.motorola.aicore.sdk.provider.AiServiceDataProvider
import org.json.JSONArray
import org.json.JSONObject

/**
 * Property graph index model class
 */
@SuppressWarnings("unused")
public class PropertyGraphIndexModel(context: Context) {

    /**
     * Accumulates nodes made by createNode, then serializes them and their relationships into the
     * upsert payload.
     */
    public interface NodeBuilder {
        public fun createNode(label: Label, text: String): Node
        public fun build(): JSONObject
    }

    /**
     * A deferred build step that does not run until a builder is supplied to it.
     */
    public interface NodeBuildResult {
        public fun build(builder: NodeBuilder): JSONObject
    }

    /**
     * Sent as the lowercased constant name, so GRAPH becomes "graph" in the retrieve payload.
     */
    public enum class RetrieveType {
        KEYWORD,
        STRUCTURED,
        GRAPH
    }

    public object NodeBuildScope {
        /**
         * The block is not run here; the returned result runs it against whatever builder it is
         * later given and then returns that builder's JSON, so upsertNodes decides which builder
         * the nodes land in.
         */
        fun onBuild(block: (builder: NodeBuilder) -> Unit): NodeBuildResult {
            return object : NodeBuildResult {
                override fun build(builder: NodeBuilder): JSONObject {
                    block(builder)
                    return builder.build()
                }
            }
        }

    }

    // model specific connection lib instance created here
    private val connection = AiCoreConnectionMessengerImpl(context)

    private val messagePreparing = PropertyGraphIndexMessagePreparing()

    // connection listener which is passed to model
    private var propertyGraphIndexCallback: PropertyGraphIndexCallback? = null

    private val dataProvider = AiServiceDataProvider(context)

    /**
     * Holds the connection-state subscription so it can be disposed on a later bind or on unbind.
     */
    private var connectObservable: Disposable? = null

    public fun bindToService(
        callback: PropertyGraphIndexCallback,
        instantLoad: Boolean = false,
        timeout: Int? = null
    ) {
        propertyGraphIndexCallback = callback
        connection.bindToService(UseCase.PROPERTY_GRAPH_INDEX.intent, instantLoad, timeout)

        // Drops any earlier subscription first, so calling bindToService twice does not leave the
        // old callback still receiving state changes.
        connectObservable?.dispose()
        connectObservable = connection.state.subscribe({ state ->
            callback.onBindResult(state)
        }, {e ->
            Log.w(Logger.tag, "SDK Exception on subscribe: ${e.message}")
            // A failure in the state stream reaches the callback as an ERROR state rather than as
            // an exception.
            callback.onBindResult(AIConnectionState.ERROR)
        })
    }

    public fun unbindFromService() {
        // The callback hears DISCONNECTED before the unbind happens. Its reference is not cleared,
        // so onResult and onError can still reach it afterwards.
        propertyGraphIndexCallback?.onBindResult(AIConnectionState.DISCONNECTED)
        connection.unbindFromService()
        connectObservable?.dispose()
    }

    internal fun onResult(data: OutputData?) {
        propertyGraphIndexCallback?.onPropertyGraphIndexResult(data)
    }

    internal fun onError(e: Exception) {
        propertyGraphIndexCallback?.onPropertyGraphIndexError(e)
    }

    /**
     * Only nodeIds reaches the payload, so for example ["a","b"] is sent as {"node_ids":["a","b"]}
     * under the "delete" command.
     */
    public fun delete(
        entityNames: List<String> = emptyList(),
        relationNames: List<String> = emptyList(),
        properties: Map<String, Any> = emptyMap(),
        nodeIds: List<String>
    ): Long {
        val deleteContentJson = JSONObject()
        val nodeIdsArray = JSONArray()
        nodeIds.forEach { nodeIdsArray.put(it) }
        deleteContentJson.put("node_ids", nodeIdsArray)

        val content = InputData(
            command = "delete",
            jobId = dataProvider.getNewJobId(),
            data = DataContainer(listOf(deleteContentJson.toString())))

        return applyPropertyGraphIndex(content)
    }

    /**
     * The result and error handlers are bound into the message, so replies come back through
     * onResult and onError keyed by the same jobId that is returned here.
     */
    private fun applyPropertyGraphIndex(content: InputData): Long {
        val message = messagePreparing.preparePropertyGraphIndexMessage(content, ::onResult , ::onError)
        val jobId = content.jobId

        val connector = connection.binder
        val resultCallback = ::onResult
        val errorCallback = ::onError
        val connectionState = connection.state

        // The safe-call chain sends a null binder down the else path as well, so a request is sent
        // only when the binder reports itself alive.
        if (connector?.getBinder()?.isBinderAlive == true) {
            try {
                connection.binder?.send(message)
            } catch (e: Exception) {
                // A throwing send does not propagate to the caller; it becomes a scheduled error
                // for the same job id, carrying the exception.
                scheduleErrorResponse(jobId, resultCallback, 200, errorCallback, connectionState, e)
            }
        } else {
            Log.w(Logger.tag,"SDK -  Invalid connection : jobId: $jobId, " +
                "messenger is null? = ${connector == null}, " +
                "connection state = ${connectionState.value}, " +
                "binder is alive = ${connector?.getBinder()?.isBinderAlive}")

            // With no live binder, an error is scheduled with no exception, and the job id is
            // still returned.
            scheduleErrorResponse(jobId, resultCallback, 200, errorCallback, connectionState, null)
        }

        return jobId
    }


    /**
     * The DSL overload works like upsertNodes { onBuild { b -> b.createNode(label, "x") } }. It
     * builds a fresh builder, runs the block on it and sends the result.
     */
    public fun upsertNodes(buildBlock: NodeBuildScope.() -> NodeBuildResult): Long {
        val result = buildBlock.invoke(NodeBuildScope)
        return _upsertNodes(result.build(createNodeBuilder()))
    }

    /**
     * The caller keeps this builder, and every node it has collected so far goes into one upsert.
     */
    public fun upsertNodes(builder: NodeBuilder): Long {
       return _upsertNodes(builder.build())
    }

    private fun _upsertNodes(content: JSONObject): Long {
        return applyPropertyGraphIndex(InputData(
            command = "upsert_nodes",
            jobId = dataProvider.getNewJobId(),
            data = DataContainer(listOf(content.toString()))))
    }

    public fun graphRetrieve(nodeIds: List<String>,
                             depth: Int = 2,
                             limit: Int = 30,
                             ignoreRelations: List<String> = emptyList()): Long {
        // With the defaults and nodeIds ["n1"], this yields node_ids ["n1"], limit 30, depth 2 and
        // an empty ignore_relations, plus type "graph".
        return buildRetrieve(RetrieveType.GRAPH) { content ->
            val nodeIdsArray = JSONArray()
            nodeIds.forEach { nodeIdsArray.put(it) }
            content.put("node_ids", nodeIdsArray)
            content.put("limit",limit)
            content.put("depth", depth)
            val ignoreRelationsArray = JSONArray()
            ignoreRelations.forEach { ignoreRelationsArray.put(it) }
            content.put("ignore_relations", ignoreRelationsArray)
        }
    }

    public fun keywordRetrieve(query: String,
                               depth: Int = 2,
                               limit: Int = 30): Long {
        return buildRetrieve(RetrieveType.KEYWORD) { content ->
            content.put("query",query)
            content.put("depth", depth)
            content.put("limit", limit)
        }
    }

    public fun structRetrieve(queryTemplate: String,
                              params: Map<String, String>): Long {
        return buildRetrieve(RetrieveType.STRUCTURED) { content ->
            content.put("query", queryTemplate)
            // The map becomes a nested JSON object, so the keys in params are the names the query
            // template can refer to.
            content.put("parameters", JSONObject(params))
        }
    }

    /**
     * "type" is written after the block runs, so it always reflects the type argument even if the
     * block set a "type" key itself.
     */
    private fun buildRetrieve(type: RetrieveType = RetrieveType.KEYWORD, block: (JSONObject) -> Unit): Long {
        val retrieveContentJson = JSONObject()
        block.invoke(retrieveContentJson)
        retrieveContentJson.put("type", type.toString().lowercase())

        val content = InputData(
            command = "retrieve",
            jobId = dataProvider.getNewJobId(),
            data = DataContainer(listOf(retrieveContentJson.toString())))

        return applyPropertyGraphIndex(content)
    }

    public fun createNodeBuilder(): NodeBuilder {
        return object : NodeBuilder {
            /**
             * The list keeps creation order, which is the order the nodes are written into the
             * nodes array.
             */
            private val nodes = mutableListOf<Node>()

            override fun createNode(label: Label, text: String): Node {
                // Each node is created with this builder's text and label, and it is recorded here
                // so that build can find it.
                val node =  NodeProxy(text, label)
                nodes.add(node)
                return node
            }

            override fun build(): JSONObject {
                val result = JSONObject()
                val nodesArray = JSONArray()
                result.put("nodes", nodesArray)
                nodes.forEach { node ->
                    val json = JSONObject()
                    json.put("name", node.text)
                    json.put("label", node.label.name)
                    // The embedding is read through removeProperty and, only when it is a
                    // DoubleArray, written as its own numeric array beside name and label.
                    val embeddings = node.removeProperty("embedding") as? DoubleArray
                    embeddings?.let {
                        json.put("embedding", JSONArray().also { jsonArray ->
                            it.forEach { v -> jsonArray.put(v) } })
                    }
                    json.put("properties", JSONObject().also { props ->
                        node.propertyKeys.forEach { key ->
                            props.put(key, node.getProperty(key))
                        }
                    })
                    nodesArray.put(json)
                }

                val relationsArray = JSONArray()
                result.put("relations", nodesArray)
                val relationships = mutableListOf<Relationship>()
                // Relationships are gathered from every collected node before serialization.
                nodes.forEach { node -> relationships.addAll(node.relationships) }
                relationships.forEach { rel ->
                    val json = JSONObject()
                    json.put("label", rel.type.name)
                    // Relations point at their end nodes by id, while nodes themselves are written
                    // by name.
                    json.put("sourceId", rel.startNode.id)
                    json.put("targetId",rel.endNode.id)
                    json.put("properties", JSONObject().also { props ->
                        rel.propertyKeys.forEach { key ->
                            props.put(key, rel.getProperty(key))
                        }
                    })
                    relationsArray.put(json)
                }
                result.put("relations", relationsArray)
                return result
            }
        }
    }

    /**
     * Reads the model status for this use case from the data provider, not from the bound
     * connection.
     */
    public fun getStatus(): AiStatus = dataProvider.getModelStatus(UseCase.PROPERTY_GRAPH_INDEX).status

}
