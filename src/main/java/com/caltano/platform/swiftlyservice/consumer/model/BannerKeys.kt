/*
 * Serializable set of banner identifiers: five required strings, plus appcardId, which decodes to
 * null when the input omits it.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
public data class BannerKeys(
    val id: String,
    val name: String,
    val abbreviation: String,

    val  firebaseId: String,
    val  auth0Id: String,
    val  appcardId: String? = null,
)
