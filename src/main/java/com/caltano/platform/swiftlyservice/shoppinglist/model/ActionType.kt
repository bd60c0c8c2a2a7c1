/*
 * Lists the shopping-list action kinds, each with its wire string, and converts them to and from
 * that string.
 */
package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

/**
 * The type of action; if is one of ADD_ITEM,UPDATE_ITEM_TITLE,UPDATE_ITEM_ATTRIBUTES,SET_ITEM_ACTIVE,SET_ITEM_COMPLETED,CHANGE_ITEM_ORDER,DELETE_ITEM
 */

@Serializable
enum class ActionType(val value: String) {
    ADD_ITEM("ADD_ITEM"),
    UPDATE_ITEM_TITLE("UPDATE_ITEM_TITLE"),
    UPDATE_ITEM_ATTRIBUTES("UPDATE_ITEM_ATTRIBUTES"),
    SET_ITEM_ACTIVE("SET_ITEM_ACTIVE"),
    SET_ITEM_COMPLETED("SET_ITEM_COMPLETED"),
    CHANGE_ITEM_ORDER("CHANGE_ITEM_ORDER"),
    DELETE_ITEM("DELETE_ITEM");

    override fun toString(): String = value

    companion object {
        /**
         * Non-ActionType values, including null, encode to null.
         */
        fun encode(value: kotlin.Any?): kotlin.String? = when(value) {
            
            is ActionType -> value.toString()
            else -> null
        }

        fun decode(value: kotlin.Any?): ActionType? {
            val sanitizedValue = value?.toString()?.lowercase()
            // Accepts the constant itself or any casing of its string, so "add_item" gives
            // ADD_ITEM; null or unknown input gives null.
            return values().firstOrNull { it == value || it.toString().lowercase() == sanitizedValue }
        }
    }

}
