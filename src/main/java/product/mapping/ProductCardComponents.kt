/*
 * Builds the view states for the controls and title text on a product card. addToListButton,
 * localizedCartControl and cartControl each return null when their show flag is false, so the card
 * can leave that control out. When shown, the two cart builders pick an add-to-cart button while
 * no quantity string is given and a stepper once one is. findProductById reads a product's
 * quantity from the cart items, and fullName turns such a quantity into display text. description
 * and semanticText apply the same brand-and-name rules, one returning a plain string and one
 * wrapping it in SemanticText.Raw.
 */
package product.mapping

import app.search.results.Product as Product2
import app.strings.StringProvider
import app.strings.StringResourceKey
import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ButtonIconPosition
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.ImageHeight
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonIcon
import com.caltano.platform.ui.componentCore.SwiftlyButtonOrStepperViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonWidth
import com.caltano.platform.ui.componentCore.SwiftlyStepperViewState
import shop.cart.model.ItemQuantity
import shop.cart.model.ShoppingCartItem

/**
 * Returns a short, tertiary, icon-only button with hug width when showAddToList is true, and null
 * otherwise. The same addToListAction is wired in whether or not the product is already listed, so
 * the caller decides what a tap means in each state.
 */
internal fun addToListButton(
    showAddToList: Boolean,
    isInShoppingList: Boolean,
    addToListAction: () -> Unit
) = if (showAddToList) {
    SwiftlyButtonViewState(
        content = SwiftlyButtonContent.Icon(
            icon = SwiftlyButtonIcon(
                if (isInShoppingList) {
                    SemanticIcon.Added
                } else {
                    SemanticIcon.Add
                }, ButtonIconPosition.Leading
            )
        ),
        buttonStyle = ButtonStyle.Tertiary,
        buttonState = ButtonState.Active,
        buttonSize = ButtonSize.Short,
        buttonWidth = SwiftlyButtonWidth.Hug,
        isAccessible = true,
        action = addToListAction
    )
} else null

/**
 * Behaves like cartControl, except that the add-to-cart button also shows the localized
 * add-to-cart title and sets no width.
 */
internal fun localizedCartControl(
    stringProvider: StringProvider,
    showQuantityControl: Boolean,
    quantityText: String?,
    productId: String,
    addToCartAction: () -> Unit,
    quantityIncreaseAction: (String) -> Unit,
    quantityDecreaseAction: (String) -> Unit,
) =
    if (showQuantityControl) {
        // The choice rests only on null: any non-null quantityText, even an empty one, yields the
        // stepper.
        if (quantityText == null) {
            SwiftlyButtonOrStepperViewState.Button(
                viewState = SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.IconWithText(
                        icon = SwiftlyButtonIcon(
                            SemanticIcon.AddToCart,
                            ButtonIconPosition.Leading
                        ),
                        text = stringProvider.getString(StringResourceKey.cart_add_to_title)
                    ),
                    buttonStyle = ButtonStyle.Primary,
                    buttonState = ButtonState.Active,
                    buttonSize = ButtonSize.Tall,
                    isAccessible = true,
                    action = addToCartAction
                )
            )
        } else {
            // The stepper is keyed by productId and shows quantityText as given, with no
            // formatting applied here.
            SwiftlyButtonOrStepperViewState.Stepper(
                viewState = SwiftlyStepperViewState(
                    id = productId,
                    imageHeight = ImageHeight.Tall,
                    quantity = quantityText,
                    increaseAction = quantityIncreaseAction,
                    decreaseAction = quantityDecreaseAction
                )
            )
        }
    } else null

/**
 * Takes the first item whose productId matches, so later duplicates are ignored. Returns null when
 * no item matches.
 */
fun List<ShoppingCartItem>.findProductById(productId: String): ItemQuantity? {
    return firstOrNull { it.productId == productId }?.quantity
}

// Brand and name joined by a dash, or whichever of the two is present.
internal fun Product2.semanticText(): SemanticText? =
    if (!brand().isNullOrEmpty() || name().isNotEmpty()) {
        // brand() is a call, so it is checked again in each branch rather than smart-cast. For
        // example, brand "Acme" with name "Oats" gives "Acme - Oats", and a null or empty brand
        // with name "Oats" gives "Oats".
        if (!brand().isNullOrEmpty()) {
            if (name().isEmpty()) {
                // orEmpty only satisfies the nullable type, because brand() is already known to be
                // non-empty here.
                SemanticText.Raw(brand().orEmpty())
            } else {
                SemanticText.Raw(brand() + " - " + name())
            }
        } else {
            // Reached when brand is null or empty, which means name must be non-empty.
            SemanticText.Raw(name())
        }
    } else {
        // Both brand and name are empty, so there is no title and the result is null rather than
        // an empty text.
        null
    }

/**
 * Keeps the same rules and separator as semanticText, so the two must be changed together.
 * createLoadedState uses this result as the card's productTitle.
 */
internal fun Product2.description(): String? =
    if (!brand().isNullOrEmpty() || name().isNotEmpty()) {
        if (!brand().isNullOrEmpty()) {
            if (name().isEmpty()) {
                brand()
            } else {
                brand() + " - " + name()
            }
        } else {
            name()
        }
    } else {
        null
    }

/**
 * For example, selected "2" with unit "lb" gives "2 lb", while an empty unit gives "2" with no
 * trailing space.
 */
internal fun ItemQuantity.fullName(): String =
    if (unitOfMeasureText.isEmpty()) {
        selected
    } else {
        "$selected $unitOfMeasureText"
    }

/**
 * Icon-only variant that needs no StringProvider. Otherwise it follows localizedCartControl: it
 * returns null when hidden, a button for a null quantity and a stepper for any non-null one.
 */
internal fun cartControl(
    showCartControl: Boolean,
    cartQuantity: String?,
    productId: String,
    addToCartAction: () -> Unit,
    increaseAction: (String) -> Unit,
    decreaseAction: (String) -> Unit
) =
    if (showCartControl) {
        if (cartQuantity == null) {
            SwiftlyButtonOrStepperViewState.Button(
                viewState = SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Icon(
                        icon = SwiftlyButtonIcon(
                            SemanticIcon.AddToCart,
                            ButtonIconPosition.Leading
                        )
                    ),
                    buttonStyle = ButtonStyle.Primary,
                    buttonState = ButtonState.Active,
                    buttonSize = ButtonSize.Tall,
                    buttonWidth = SwiftlyButtonWidth.Hug,
                    isAccessible = true,
                    action = addToCartAction
                )
            )
        } else {
            SwiftlyButtonOrStepperViewState.Stepper(
                viewState = SwiftlyStepperViewState(
                    id = productId,
                    imageHeight = ImageHeight.Tall,
                    quantity = cartQuantity,
                    increaseAction = increaseAction,
                    decreaseAction = decreaseAction
                )
            )
        }
    } else null

/** The card helpers as the product list view model names them. */
object ProductCardComponents {
    /**
     * Delegates to the List extension, so it has the same first-match and null-when-absent
     * behaviour.
     */
    fun findProductById(items: List<ShoppingCartItem>, productId: String): ItemQuantity? = items.findProductById(productId)

    /**
     * Delegates to the ItemQuantity extension.
     */
    fun fullName(quantity: ItemQuantity): String = quantity.fullName()
}
