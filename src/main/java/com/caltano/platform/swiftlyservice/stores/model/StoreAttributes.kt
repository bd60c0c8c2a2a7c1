/*
 * Holds optional store flags for kotlinx serialization; darkStore stays null when the field is
 * absent.
 */
package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.Serializable

@Serializable
public data class StoreAttributes(
    public val darkStore: Boolean? = null,
)
