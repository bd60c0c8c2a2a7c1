/*
 * Part of the loyalty platform's stand-in (see PlatformServer): the product taxonomy (its graph and
 * nodes), as the chain has it or as one store carries it, the product catalog with each store's prices, and
 * the search of a category's products, or of the products that match a query, with their facets (brand, flag).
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

    /** Product id -> the product's JSON, without its price. */
    private val products = mutableMapOf<String, JsonObject>()

    /** (store, product) -> the price text (regPriceText, template, promoArea) the store charges. */
    private val prices = mutableMapOf<Pair<String, String>, JsonObject>()

    @Synchronized
    fun addProduct(id: String, product: JsonObject) {
        products[id] = product
    }

    @Synchronized
    fun setPrice(storeId: String, productId: String, priceText: JsonObject) {
        prices[storeId to productId] = priceText
    }

    fun serves(segments: List<String>) = (segments.take(3) == listOf("taxonomy", "api", "v2") &&
        segments.last() in setOf("taxonomies", "nodes")) || segments.take(3) == listOf("product", "api", "v2") ||
        segments == listOf("search", "api", "v1", "products", "categories") ||
        segments == listOf("search", "api", "v1", "products") || segments == listOf("search", "api", "v1", "all")

    private fun price(storeId: String?, productId: String): JsonObject {
        fun error(type: String) = JsonObject(mapOf("err" to JsonObject(mapOf("type" to JsonPrimitive(type)))))
        return when (storeId) {
            null -> error("StoreNotSelected")
            else -> prices[storeId to productId]?.let { JsonObject(mapOf("ok" to it)) } ?: error("UnavailableAtStore")
        }
    }

    /** A product's value for a facet: its brand, or its flag's name. */
    private fun JsonObject.facetValue(facet: String): String? = when (facet) {
        "brand" -> (get("brand") as? JsonPrimitive)?.content
        "flag" -> ((get("flag") as? JsonObject)?.get("name") as? JsonPrimitive)?.content
        else -> null
    }

    /**
     * GET /search/api/v1/products/categories?cat=&store=&limit=&filter=: the products of the categories in cat
     * (comma list), each filter ("brand:Acme", "flag:OnSale") keeping those with that value (values of one facet
     * are alternatives); the facets count the values of the categories' products before filtering.
     */
    @Synchronized
    private fun searchByCategory(query: List<Pair<String, String>>): JsonObject {
        val params = query.toMap()
        val categories = params["cat"]?.split(',') ?: throw PlatformServer.Failure(400, "BAD_REQUEST", 4000, "cat is required")
        val inCategories = products.filterValues { product ->
            (product["categories"] as? JsonArray).orEmpty().any { (it as JsonPrimitive).content in categories }
        }
        return results(inCategories, query)
    }

    /**
     * GET /search/api/v1/products?q=&store=&limit=&filter= (and /search/api/v1/all, which searches the same products:
     * this index holds no coupons): the products whose name, brand or description holds every word of q, filtered
     * and with facets as the category search has them.
     */
    @Synchronized
    private fun searchByText(query: List<Pair<String, String>>): JsonObject {
        val words = (query.toMap()["q"] ?: throw PlatformServer.Failure(400, "BAD_REQUEST", 4000, "q is required"))
            .lowercase().split(' ').filter { it.isNotBlank() }
        val matching = products.filterValues { product ->
            words.isNotEmpty() && words.all { word ->
                listOf("name", "brand", "description").any { (product[it] as? JsonPrimitive)?.content?.lowercase()?.contains(word) == true }
            }
        }
        return results(matching, query)
    }

    /** The [candidates] kept to the query's filters, priced at its store, with the facets of all of them. */
    private fun results(candidates: Map<String, JsonObject>, query: List<Pair<String, String>>): JsonObject {
        val params = query.toMap()
        val storeId = params["store"]
        val filters = query.filter { it.first == "filter" }.flatMap { it.second.split(',') }.filter { it.isNotEmpty() }
            .map { it.substringBefore(':') to it.substringAfter(':') }.groupBy({ it.first }, { it.second })
        // "true" (a flag's toggle) keeps the products that have any value of that facet.
        val matches = candidates.filterValues { product ->
            filters.all { (facet, values) -> product.facetValue(facet).let { it in values || (it != null && "true" in values) } }
        }
            .entries.take(params["limit"]?.toIntOrNull() ?: Int.MAX_VALUE)
        val facets = listOf("brand" to "ValueFilter", "flag" to "Flag").mapNotNull { (facet, type) ->
            val counts = candidates.values.mapNotNull { it.facetValue(facet) }.groupingBy { it }.eachCount()
            if (counts.isEmpty()) null else JsonObject(mapOf("displayName" to JsonPrimitive(facet), "filter" to JsonPrimitive(facet),
                "type" to JsonPrimitive(type), "items" to JsonArray(counts.map { (name, count) ->
                    JsonObject(mapOf("name" to JsonPrimitive(name), "count" to JsonPrimitive(count))) })))
        }
        val items = matches.map { (id, product) -> JsonObject(product + ("id" to JsonPrimitive(id)) + ("price" to price(storeId, id))) }
        return JsonObject(mapOf("products" to JsonObject(mapOf("info" to JsonObject(mapOf("count" to JsonPrimitive(items.size))),
            "items" to JsonArray(items), "facets" to JsonArray(facets)))))
    }

    /**
     * GET /product/api/v2/products/{id} (no store, so no price) and /product/api/v2/stores/{storeId}/products/{id}
     * (the store's price, or unavailable there).
     */
    @Synchronized
    private fun product(segments: List<String>): JsonElement {
        val storeId = if (segments[3] == "stores") segments[4] else null
        val id = segments.last()
        // GET /product/api/v2/stores/{storeId}/products/onsale: the products that the store prices with a promotion.
        if (storeId != null && id == "onsale") return JsonArray(products.keys.filter { prices[storeId to it]?.get("promoArea") != null }
            .map { JsonObject(products.getValue(it) + ("id" to JsonPrimitive(it)) + ("price" to price(storeId, it))) })
        val product = products[id] ?: throw PlatformServer.Failure(404, "PRODUCT_NOT_FOUND", 4040, "Unknown product $id")
        return JsonObject(product + ("id" to JsonPrimitive(id)) + ("price" to price(storeId, id)))
    }

    /**
     * GET /taxonomy/api/v2/taxonomies (the graph and the nodes) and .../taxonomies/nodes?taxonomyNodeIds= (those
     * nodes by id), each also under /taxonomy/api/v2/stores/{storeId}/, which keeps to what the store carries.
     */
    @Synchronized
    fun route(method: String, segments: List<String>, query: List<Pair<String, String>>): Pair<Int, JsonElement> {
        if (method != "GET") throw PlatformServer.Failure(405, "METHOD_NOT_ALLOWED", 405, "Method not allowed")
        // GET /product/api/v2/products?productIds=a,b: the known products among those ids, unpriced.
        if (segments == listOf("product", "api", "v2", "products")) return 200 to JsonArray(query.filter { it.first == "productIds" }
            .flatMap { java.net.URLDecoder.decode(it.second, "UTF-8").split(',') }.mapNotNull { id -> products[id]?.let { JsonObject(it + ("id" to JsonPrimitive(id)) + ("price" to price(null, id))) } })
        if (segments[0] == "product") return 200 to product(segments)
        if (segments[0] == "search") return 200 to if (segments.last() == "categories") searchByCategory(query) else searchByText(query)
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
