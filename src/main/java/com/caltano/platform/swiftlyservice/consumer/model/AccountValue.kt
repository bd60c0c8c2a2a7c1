/*
 * Serializable account value with required links, read from the "_links" key, and required
 * attributes, plus an optional verification token that defaults to null.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class AccountValue(
    @SerialName("_links")
    val links: AccountLinks,
    val attributes: AccountAttributes,
    val verificationToken: String? = null,
)
