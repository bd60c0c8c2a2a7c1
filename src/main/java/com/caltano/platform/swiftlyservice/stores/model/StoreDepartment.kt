/*
 * Serializable department record: displayName and hours must be present, while description
 * defaults to null when omitted.
 */
package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.Serializable

@Serializable
public data class StoreDepartment(
    public val displayName: String,
    public val hours: OperationalHours,
    public val description: String? = null,
)
