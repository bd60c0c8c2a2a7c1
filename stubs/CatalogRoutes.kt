/*
 * Part of the loyalty platform's stand-in (see PlatformServer): the product taxonomy (its graph and
 * nodes), as the chain has it or as one store carries it.
 */
package stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class CatalogRoutes {

    private class Node(val json: JsonObject, val parent: String?, val stores: Set<String>?)

    /** Taxonomy id -> node id -> node, in the order added. */
    private val taxonomies = mutableMapOf<String, MutableMap<String, Node>>()

    /** Adds a node to a taxonomy under [parent]; [stores] are the stores that carry it (all when null). */
    @Synchronized
    fun addTaxonomyNode(taxonomyId: String, nodeId: String, node: JsonObject, parent: String? = null, stores: Set<String>? = null) {
        taxonomies.getOrPut(taxonomyId) { linkedMapOf() }[nodeId] = Node(node, parent, stores)
    }

    fun serves(segments: List<String>) = segments.take(3) == listOf("taxonomy", "api", "v2") &&
        segments.last() in setOf("taxonomies", "nodes")

    /**
     * GET /taxonomy/api/v2/taxonomies (the graph and the nodes) and .../taxonomies/nodes?taxonomyNodeIds= (those
     * nodes by id), each also under /taxonomy/api/v2/stores/{storeId}/, which keeps to what the store carries.
     */
    @Synchronized
    fun route(method: String, segments: List<String>, query: List<Pair<String, String>>): Pair<Int, JsonElement> {
        if (method != "GET") throw PlatformServer.Failure(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed")
        val storeId = if (segments[3] == "stores") segments[4] else null
        val taxonomyId = query.firstOrNull { it.first == "taxonomyId" }?.second
            ?: throw PlatformServer.Failure(400, "BAD_REQUEST", 4000, "taxonomyId is required")
        val nodes = taxonomies[taxonomyId]?.filterValues { storeId == null || it.stores == null || storeId in it.stores }
            ?: throw PlatformServer.Failure(404, "TAXONOMY_NOT_FOUND", 4040, "Unknown taxonomy $taxonomyId")
        if (segments.last() == "nodes") {
            val asked = query.filter { it.first == "taxonomyNodeIds" }.flatMap { it.second.split(',') }
            return 200 to JsonObject(asked.mapNotNull { id -> nodes[id]?.let { id to it.json } }.toMap())
        }
        fun ids(list: List<String>) = JsonArray(list.map { JsonPrimitive(it) })
        val graph = nodes.mapValues { (id, node) ->
            JsonObject(mapOf(
                "children" to ids(nodes.filterValues { it.parent == id }.keys.toList()),
                "parents" to ids(listOfNotNull(node.parent)),
            ))
        }
        val taxonomy = JsonObject(mapOf("displayName" to JsonPrimitive(taxonomyId),
            "allowedTypes" to ids(listOf("Product")), "graph" to JsonObject(graph)))
        return 200 to JsonObject(mapOf("taxonomies" to JsonObject(mapOf(taxonomyId to taxonomy)),
            "taxonomyNodes" to JsonObject(nodes.mapValues { it.value.json })))
    }
}
