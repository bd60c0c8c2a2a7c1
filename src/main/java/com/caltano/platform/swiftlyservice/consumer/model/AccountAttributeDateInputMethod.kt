/*
 * Holds the settings for a date-valued account attribute, including the permitted range from min
 * to max, as a kotlinx.serialization model.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * The min and max fields are encoded as ISO-8601 date strings through LocalDateIso8601Serializer.
 */
@Serializable
public data class AccountAttributeDateInputMethod(
  val title: String,
  val registrationUsage: AccountAttributeUsage,
  val updateUsage: AccountAttributeMutability,
  val errorHint: String,
  @Serializable(with = LocalDateIso8601Serializer::class)
  val min: LocalDate,
  @Serializable(with = LocalDateIso8601Serializer::class)
  val max: LocalDate,
)
