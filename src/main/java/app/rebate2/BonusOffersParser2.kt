/*
 * Decodes an HTTP response body into a BonusOffersResponse, and brackets the work with verbose
 * start and done timing lines that share a random id.
 */
package app.rebate2

import app.core.logger
import app.core.v
import com.caltano.platform.swiftlyservice.loyalty.model.BonusOffersResponse
import kotlinx.serialization.json.Json
import kotlin.random.Random
import swiftly.http.ApiHttpResponse as HttpResponse

class BonusOffersParser2(private val primaryFlag: Boolean, private val secondaryFlag: Boolean) :
    (HttpResponse) -> BonusOffersResponse {
    override fun invoke(httpResponse: HttpResponse): BonusOffersResponse {
        val corrId = Random.nextInt()
        logger.v("Timing") { "HTTP parsing started " + corrId }
        // A null body becomes empty text, which is not valid JSON, so decoding then throws.
        val body = httpResponse.body ?: ""
        val parser = Json { ignoreUnknownKeys = primaryFlag; coerceInputValues = secondaryFlag }
        // If decoding throws, the done line below is never logged.
        val result = parser.decodeFromString(BonusOffersResponse.serializer(), body)
        logger.v("Timing") { "HTTP parsing done " + corrId }
        return result
    }
}
