package app.config

import kotlinx.serialization.Serializable

/**
 * What the search screen can look for.
 */
@Serializable
enum class SearchType {
    Products,
    Coupons;

    companion object {
        fun defaultTypes(): List<SearchType> = entries.toList()
    }
}
