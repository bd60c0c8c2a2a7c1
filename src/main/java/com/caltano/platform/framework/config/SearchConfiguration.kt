/*
 * Serializable search settings that, by default, use SearchType.defaultTypes() and leave the
 * store-availability filter and next-gen search switched off.
 */
package com.caltano.platform.framework.config

import app.config.SearchType
import kotlinx.serialization.Serializable

@Serializable
data class SearchConfiguration(val supportSearchTypes: List<SearchType> = SearchType.defaultTypes(), val availableAtYourStoreFilterIsEnabled: Boolean = false, val nextGenSearchEnabled: Boolean = false) {
    companion object {
        /**
         * Same as calling the constructor with every default.
         */
        fun createDefault() = SearchConfiguration()
    }
}
