/*
 * Enum of taxonomy node kinds, each holding its string value, with companion helpers converting to
 * and from it.
 */
package com.caltano.platform.swiftlyservice.taxonomy.model

import kotlinx.serialization.Serializable

@Serializable
public enum class TaxonomyNodeTypeDto(
    public val `value`: String,
) {
  Product("Product"),
  Coupon("Coupon"),
  ;

  public override fun toString(): String = value

  public companion object {
    public fun encode(`value`: Any?): String? = if (value is TaxonomyNodeTypeDto) "$value" else null

    public fun decode(`value`: Any?): TaxonomyNodeTypeDto? =
        value?.let { _value ->
          val __value = value.toString().lowercase()
          values().firstOrNull {
            // Same instance, or case-insensitive string match: "COUPON" decodes to Coupon;
            // unmatched input or null gives null.
            _value === it || __value == it.toString().lowercase()
          }
        }
  }
}
