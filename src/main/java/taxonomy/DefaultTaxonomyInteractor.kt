package taxonomy

import app.outcome.Result2
import app.subcategory.Subcategory
import com.caltano.platform.swiftlyservice.taxonomy.model.ChainTaxonomiesDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.caltano.platform.swiftlyservice.taxonomy.api.TaxonomyApi
import com.caltano.platform.swiftlyservice.taxonomy.model.TaxonomyNodeDto
import errors.ApiError
import kotlinx.serialization.json.Json
import topcategories.LibraryTaxonomy

/**
 * Reads the taxonomy that the tenant configures (the chain's, or the store's when a store is given)
 * through the taxonomy service.
 */
class DefaultTaxonomyInteractor(
    private val taxonomyApi: TaxonomyApi,
    private val taxonomyId: String,
) : TaxonomyInteractor {

    private val json = Json { ignoreUnknownKeys = true }

    override suspend fun getTopCategories(categoryIds: List<String>, storeId: String?): Result2<List<LibraryTaxonomy?>> {
        val response = if (storeId == null) {
            taxonomyApi.taxonomyApiV2TaxonomiesNodesGet(taxonomyId, categoryIds)
        } else {
            taxonomyApi.taxonomyApiV2StoresStoreIdTaxonomiesNodesGet(storeId, taxonomyId, categoryIds)
        }
        return response.flatMap { httpResponse ->
            try {
                val nodes = json.decodeFromString<Map<String, TaxonomyNodeDto>>(httpResponse.body.orEmpty())
                Result2.Success(categoryIds.map { id -> nodes[id]?.let { LibraryTaxonomy(id, it.displayName, it.imageUrl) } })
            } catch (e: Exception) {
                Result2.Failure(ApiError.ParseError(e))
            }
        }
    }

    // There is no cache to refresh: each load reads the taxonomy.
    override fun loadSubcategories(topLevelCategoryId: String, storeId: String?, forceRefresh: Boolean): Flow<List<Subcategory?>> = flow {
        val response = if (storeId == null) {
            taxonomyApi.taxonomyApiV2TaxonomiesGet(taxonomyId)
        } else {
            taxonomyApi.taxonomyApiV2StoresStoreIdTaxonomiesGet(storeId, taxonomyId)
        }
        val chain = response.getOrNull()?.body?.let { runCatching { json.decodeFromString<ChainTaxonomiesDto>(it) }.getOrNull() } ?: return@flow
        val children = chain.taxonomies?.get(taxonomyId)?.graph?.get(topLevelCategoryId)?.children.orEmpty()
        emit(children.map { id -> chain.taxonomyNodes?.get(id)?.let { Subcategory(id, it.displayName, it.imageUrl) } })
    }
}
