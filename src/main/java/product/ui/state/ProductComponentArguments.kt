package product.ui.state

import app.viewmodel.ScreenArguments

/**
 * represents the argument that represents the product core route and
 * any extra optional param following current product core route
 *
 * @property productComponentType is the running component type
 * @property categoryId is an optional argument of the category id
 */
data class ProductComponentArguments(
    val productComponentType: ProductCoreRoute,
    val categoryId: String?,
    val brandLandingPageId: String?,
    val showCircularPromoInfo: Boolean
) : ScreenArguments
