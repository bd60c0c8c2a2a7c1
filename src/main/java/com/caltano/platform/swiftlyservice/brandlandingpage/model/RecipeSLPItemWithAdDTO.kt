package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Recipe SLP item data with embedded ad details
 *
 * @param imageUrl Image URL for the item
 * @param preparationTime Preparation time
 * @param cookTime Cooking time
 * @param totalTime Total time
 * @param yields Recipe yields
 * @param servings Number of servings
 * @param calories Calorie information
 * @param ingredients Ingredients list
 * @param directions Cooking directions/steps
 * @param description Detailed description
 * @param additionalText Additional information text
 * @param nutritionInfo Nutrition information list
 * @param foodAllergies Food allergy warnings
 * @param title Item title
 * @param type Item type
 */
@Serializable
data class RecipeSLPItemWithAdDTO(

    /* Image URL for the item */
    @SerialName("imageUrl")
    val imageUrl: String? = null,

    /* Preparation time */
    @SerialName("preparationTime")
    val preparationTime: String? = null,

    /* Cooking time */
    @SerialName("cookTime")
    val cookTime: String? = null,

    /* Total time */
    @SerialName("totalTime")
    val totalTime: String? = null,

    /* Recipe yields */
    @SerialName("yields")
    val yields: String? = null,

    /* Number of servings */
    @SerialName("servings")
    val servings: String? = null,

    /* Calorie information */
    @SerialName("calories")
    val calories: String? = null,

    /* Ingredients list */
    @SerialName("ingredients")
    val ingredients: List<String>? = null,

    /* Cooking directions/steps */
    @SerialName("directions")
    val directions: List<String>? = null,

    /* Detailed description */
    @SerialName("description")
    val description: String? = null,

    /* Additional information text */
    @SerialName("additionalText")
    val additionalText: String? = null,

    /* Nutrition information list */
    @SerialName("nutritionInfo")
    val nutritionInfo: List<RecipeSLPItemWithAdDTONutritionInfoInner>? = null,

    /* Food allergy warnings */
    @SerialName("foodAllergies")
    val foodAllergies: List<String>? = null,

    /* Item title */
    @SerialName("title")
    val title: String? = null,

    /* Item type */
    @SerialName("type")
    val type: String? = null

)
