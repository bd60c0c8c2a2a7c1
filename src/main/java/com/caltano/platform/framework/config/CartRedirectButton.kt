/*
 * Names the place a cart's redirect button sends the user. The coupons and shopping-list cases are
 * fixed objects, while the delivery-service cases each carry a url. CartRedirectButtonSerializer
 * handles all encoding and decoding.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable
import app.config.serializers.CartRedirectButtonSerializer

@Serializable(with = CartRedirectButtonSerializer::class)
sealed class CartRedirectButton {
    companion object;

    data object CouponsRedirectButton : CartRedirectButton() {
        override fun toString(): String = "Coupons"
    }

    data object ShoppingListRedirectButton : CartRedirectButton() {
        override fun toString(): String = "ShoppingList"
    }

    /**
     * Two instances are equal only when their url strings match, and toString prints the url
     * inside the label.
     */
    data class InstacartRedirectButton(
        val url: String
    ) : CartRedirectButton() {
        override fun toString(): String = "Instacart(url=${url})"
    }

    data class UberEatsRedirectButton(
        val url: String
    ) : CartRedirectButton() {
        override fun toString(): String = "UberEats(url=${url})"
    }

    data class DoorDashRedirectButton(
        val url: String
    ) : CartRedirectButton() {
        override fun toString(): String = "DoorDash(url=${url})"
    }
}
