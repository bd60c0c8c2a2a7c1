/*
 * Writes only the verbose timing line that marks parsing as started, tagged with a fresh random
 * id. The response is not read.
 */
package app.rebate2

import app.core.logger
import app.core.v
import kotlin.random.Random
import swiftly.http.ApiHttpResponse as HttpResponse

class HttpParsingStartLogger(private val primaryFlag: Boolean, private val secondaryFlag: Boolean) : (HttpResponse) -> Unit {
    override fun invoke(httpResponse: HttpResponse) {
        val corrId = Random.nextInt()
        logger.v("Timing") { "HTTP parsing started " + corrId }
    }
}
