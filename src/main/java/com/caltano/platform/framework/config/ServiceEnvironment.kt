/*
 * Serializable choice among the DEV, PPE and PROD environments.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
enum class ServiceEnvironment { DEV, PPE, PROD }
