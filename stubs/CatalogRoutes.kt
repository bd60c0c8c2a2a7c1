/*
 * Part of the loyalty platform's stand-in (see PlatformServer): the product taxonomy's nodes, as the
 * chain has them or as one store carries them.
 */
package stubs

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class CatalogRoutes {

    private class Node(val json: JsonObject, val stores: Set<String>?)

    /** Taxonomy id -> node id -> node. */
    private val taxonomies = mutableMapOf<String, MutableMap<String, Node>>()

    /** Adds a node to a taxonomy; [stores] are the stores that carry it (all when null). */
    @Synchronized
    fun addTaxonomyNode(taxonomyId: String, nodeId: String, node: JsonObject, stores: Set<String>? = null) {
        taxonomies.getOrPut(taxonomyId) { mutableMapOf() }[nodeId] = Node(node, stores)
    }

    fun serves(segments: List<String>) = segments.take(3) == listOf("taxonomy", "api", "v2") && segments.last() == "nodes"

    /** GET /taxonomy/api/v2/taxonomies/nodes and /taxonomy/api/v2/stores/{storeId}/taxonomies/nodes. */
    @Synchronized
    fun route(method: String, segments: List<String>, query: List<Pair<String, String>>): Pair<Int, JsonElement> {
        if (method != "GET") throw PlatformServer.Failure(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed")
        val storeId = if (segments[3] == "stores") segments[4] else null
        val taxonomyId = query.firstOrNull { it.first == "taxonomyId" }?.second
            ?: throw PlatformServer.Failure(400, "BAD_REQUEST", 4000, "taxonomyId is required")
        val nodes = taxonomies[taxonomyId] ?: throw PlatformServer.Failure(404, "TAXONOMY_NOT_FOUND", 4040, "Unknown taxonomy $taxonomyId")
        val asked = query.filter { it.first == "taxonomyNodeIds" }.flatMap { it.second.split(',') }
        return 200 to JsonObject(asked.mapNotNull { id ->
            nodes[id]?.takeIf { storeId == null || it.stores == null || storeId in it.stores }?.let { id to it.json }
        }.toMap())
    }
}
