/*
 * Serializable pairing of a UPC with a title, both optional and null by default.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
public data class UpcInfo (

    public val upc: String? = null,

    public val title: String? = null,

)
