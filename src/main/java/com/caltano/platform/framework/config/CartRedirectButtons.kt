package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable
import app.config.serializers.CartRedirectButtonSerializer

/**
 * Configuration for up to two cart redirect buttons; [second] is optional.
 */
@Serializable
data class CartRedirectButtons(
  @Serializable(CartRedirectButtonSerializer::class)
  val first: CartRedirectButton = CartRedirectButton.CouponsRedirectButton,
  @Serializable(CartRedirectButtonSerializer::class)
  val second: CartRedirectButton? = null
)
