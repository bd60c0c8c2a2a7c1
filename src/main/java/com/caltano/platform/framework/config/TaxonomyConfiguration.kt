/*
 * Serializable taxonomy settings; every field has a default, so createDefault returns an instance
 * built purely from them.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class TaxonomyConfiguration(
    val taxonomyId: String = "Mobile/P+C",
    @Deprecated("")
    val taxonomyNodeId: String? = null,
) {
    companion object {
        fun createDefault(): TaxonomyConfiguration =
            TaxonomyConfiguration()
    }
}
