package app.useragent

/** A header (name to value) added to every request, or null for none. */
interface BaggageHeaderSource {
    fun getBaggageHeader(): Pair<String, String>?
}
