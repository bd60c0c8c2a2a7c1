/*
 * Configuration holding one optional URL string for kotlinx serialization.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

/**
 * The null default lets decoding succeed when the field is absent.
 */
@Serializable
data class LinkLoyaltyIdConfiguration(
	val aboutLoyaltyExternalUrl: String? = null,
)
