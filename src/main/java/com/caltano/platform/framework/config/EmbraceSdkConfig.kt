/*
 * A field-free serializable singleton; it encodes with no properties of its own.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data object EmbraceSdkConfig
