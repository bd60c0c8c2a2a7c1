package taxonomy

import app.category2.ProductCategoryLeaf
import app.outcome.Result2
import app.subcategory.Subcategory
import kotlinx.coroutines.flow.Flow
import topcategories.LibraryTaxonomy

/**
 * The product taxonomy as the category screens read it, at the shopper's store when one is given.
 */
interface TaxonomyInteractor {
    /** The nodes of [categoryIds], in that order; an id the taxonomy lacks gives null. */
    suspend fun getTopCategories(categoryIds: List<String>, storeId: String?): Result2<List<LibraryTaxonomy?>>

    /** The categories under the menu node [menuNodeId]; a child whose node is missing gives null. */
    suspend fun getTaxonomyNodes(menuNodeId: String, storeId: String?, forceRefresh: Boolean): Result2<List<ProductCategoryLeaf?>>

    /** The children of [topLevelCategoryId], once the taxonomy is read; nothing when it can't be. */
    fun loadSubcategories(topLevelCategoryId: String, storeId: String?, forceRefresh: Boolean): Flow<List<Subcategory?>>

    /** The node of [categoryId] as [storeId] carries it (the category screen reads it when it has no name). */
    suspend fun getStoreChange(categoryId: String, storeId: String?): Result2<List<LibraryTaxonomy?>> =
        getTopCategories(listOf(categoryId), storeId)
}
