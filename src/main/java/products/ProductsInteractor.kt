package products

import app.outcome.Result2

/** The products that qualify for an offer, by id. */
interface ProductsInteractor {
    suspend fun getQualifyingProducts(offerId: String): Result2<List<String>>
}
