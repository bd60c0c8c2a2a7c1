/*
 * Serializable record of a person's name, birth date, phone, email and street address; the birth
 * date is a kotlinx LocalDate.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class AgeVerificationAttributes(
    val givenName: String,
    val surName: String,
    val dob: LocalDate,
    val phone: String,
    val email: String,
    val street: String,
    val city: String,
    val state: String,
    val zipCode: String,
)
