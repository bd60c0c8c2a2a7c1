/*
 * Serializable pairing of a required bannerId with an auth0OrgId that is null when absent.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
public data class BannerOrgAuth0(
    val bannerId: String,
    val auth0OrgId: String? = null,
)
