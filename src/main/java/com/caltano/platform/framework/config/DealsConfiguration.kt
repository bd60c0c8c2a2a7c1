/*
 * Serializable settings holding two deprecated phone-number display and edit flags, each false
 * when absent.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class DealsConfiguration(
    @Deprecated("")
    val showAndEditPhoneNumber: Boolean = false,
    @Deprecated("")
    val quanoTiaShowAndEditPhoneNumber: Boolean = false,
)
