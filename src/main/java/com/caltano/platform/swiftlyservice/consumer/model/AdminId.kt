/*
 * Serializable wrapper holding one admin's auth0Id string as its only field.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminId(val auth0Id: String)
