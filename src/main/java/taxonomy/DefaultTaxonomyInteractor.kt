/*
 * Reads taxonomy nodes from the taxonomy service and maps them to category models, calling the
 * chain endpoint when storeId is null and the store endpoint otherwise. Every response goes
 * through decode. Top categories come from the nodes endpoint keyed by id, while children come
 * from the whole taxonomy's graph under taxonomyId.
 */
package taxonomy

import app.category2.ProductCategoryLeaf
import app.outcome.Result2
import app.subcategory.Subcategory
import com.caltano.platform.swiftlyservice.taxonomy.api.TaxonomyApi
import com.caltano.platform.swiftlyservice.taxonomy.model.ChainTaxonomiesDto
import com.caltano.platform.swiftlyservice.taxonomy.model.TaxonomyNodeDto
import errors.ApiError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import topcategories.LibraryTaxonomy

/**
 * Reads the taxonomy that the tenant configures (the chain's, or the store's when a store is given)
 * through the taxonomy service. There is no cache to refresh: each load reads the service.
 */
class DefaultTaxonomyInteractor(
    private val taxonomyApi: TaxonomyApi,
    private val taxonomyId: String,
) : TaxonomyInteractor {

    /**
     * ignoreUnknownKeys lets the DTOs decode even when the service sends fields they do not
     * declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * A null body is decoded as empty text, so it ends as a ParseError like malformed JSON, rather
     * than throwing.
     */
    private inline fun <reified T> Result2<swiftly.http.ApiHttpResponse>.decode(): Result2<T> = flatMap { response ->
        try {
            Result2.Success(json.decodeFromString<T>(response.body.orEmpty()))
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }
    }

    override suspend fun getTopCategories(categoryIds: List<String>, storeId: String?): Result2<List<LibraryTaxonomy?>> {
        val response = if (storeId == null) {
            taxonomyApi.taxonomyApiV2TaxonomiesNodesGet(taxonomyId, categoryIds)
        } else {
            taxonomyApi.taxonomyApiV2StoresStoreIdTaxonomiesNodesGet(storeId, taxonomyId, categoryIds)
        }
        // Results follow the order of categoryIds, not the map's: for ids [a, b] where only b
        // comes back, the list is [null, b's LibraryTaxonomy].
        return response.decode<Map<String, TaxonomyNodeDto>>().map { nodes ->
            categoryIds.map { id -> nodes[id]?.let { LibraryTaxonomy(id, it.displayName, it.imageUrl) } }
        }
    }

    /** The children of [nodeId] in the taxonomy's graph, each with its node (null where the node is missing). */
    private suspend fun children(nodeId: String, storeId: String?): Result2<List<Pair<String, TaxonomyNodeDto?>>> {
        val response = if (storeId == null) {
            taxonomyApi.taxonomyApiV2TaxonomiesGet(taxonomyId)
        } else {
            taxonomyApi.taxonomyApiV2StoresStoreIdTaxonomiesGet(storeId, taxonomyId)
        }
        // A null at any step (no taxonomy under taxonomyId, no graph, no entry for nodeId) gives
        // an empty list; a child id missing from taxonomyNodes is paired with null.
        return response.decode<ChainTaxonomiesDto>().map { chain ->
            chain.taxonomies?.get(taxonomyId)?.graph?.get(nodeId)?.children.orEmpty().map { it to chain.taxonomyNodes?.get(it) }
        }
    }

    override suspend fun getTaxonomyNodes(menuNodeId: String, storeId: String?, forceRefresh: Boolean): Result2<List<ProductCategoryLeaf?>> =
        children(menuNodeId, storeId).map { nodes ->
            nodes.map { (id, node) -> node?.let { ProductCategoryLeaf(id, menuNodeId, it.displayName, it.imageUrl) } }
        }

    override fun loadSubcategories(topLevelCategoryId: String, storeId: String?, forceRefresh: Boolean): Flow<List<Subcategory?>> = flow {
        // A failed read emits nothing, so the flow completes empty instead of failing.
        children(topLevelCategoryId, storeId).getOrNull()?.let { nodes ->
            emit(nodes.map { (id, node) -> node?.let { Subcategory(id, it.displayName, it.imageUrl) } })
        }
    }
}
