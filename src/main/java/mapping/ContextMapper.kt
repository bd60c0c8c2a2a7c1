package mapping

import app.fulfillment.FulfillmentType

/** The fulfillment method as the analytics events carry it. */
object ContextMapper {
    fun map(fulfillmentType: FulfillmentType?): String? = fulfillmentType?.value
}
