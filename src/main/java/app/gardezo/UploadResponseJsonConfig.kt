package app.gardezo

import kotlinx.serialization.json.JsonBuilder

/** Builder action for the Json instance used by [UploadResponseParser]. */
class UploadResponseJsonConfig(
    private val ignoreUnknownKeys: Boolean,
    private val coerceInputValues: Boolean
) : (JsonBuilder) -> Unit {
    /**
     * Passes both constructor flags to the builder, ignoreUnknownKeys first, then
     * coerceInputValues.
     */
    override fun invoke(json: JsonBuilder) {
        json.ignoreUnknownKeys = ignoreUnknownKeys
        json.coerceInputValues = coerceInputValues
    }
}
