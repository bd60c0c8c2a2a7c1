/*
 * Models the state of an editable list as a sealed hierarchy with two variants, ShoppingList and
 * Cart, which share headline, skeleton, expansion, swipe-action and reorder fields and differ only
 * in the element type of items. Every constructor parameter has a default, so either variant can
 * be built with no arguments and filled in through copy.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Being sealed and serializable, instances are encoded polymorphically, so the serialized form
 * records which subclass it holds.
 */
@Serializable
sealed class SwiftlyEditableListViewState: ViewState {
    abstract override val id: String
    abstract val headline: SwiftlyHeadlineViewState?
    abstract val isSkeleton: Boolean
    abstract val isExpanded: Boolean
    abstract val leadingActions: List<SwiftlySwipeActionViewState>
    abstract val trailingActions: List<SwiftlySwipeActionViewState>
    abstract val onOrderChanged: ((Int, Int) -> Unit)?

    @Serializable
    data class ShoppingList(
        override val id: String = "",
        override val headline: SwiftlyHeadlineViewState? = null,
        override val isSkeleton: Boolean = false,
        override val isExpanded: Boolean = true,
        override val leadingActions: List<SwiftlySwipeActionViewState> = emptyList(),
        override val trailingActions: List<SwiftlySwipeActionViewState> = emptyList(),
        @Contextual override val onOrderChanged: ((Int, Int) -> Unit)? = null,

        val items: List<SwiftlyShoppingListItemViewState> = emptyList(),
    ) : SwiftlyEditableListViewState()

    /**
     * Mirrors ShoppingList field for field, including isExpanded defaulting to true; any abstract
     * member added to the base class must be overridden in both variants.
     */
    @Serializable
    data class Cart(
        override val id: String = "",
        override val headline: SwiftlyHeadlineViewState? = null,
        override val isSkeleton: Boolean = false,
        override val isExpanded: Boolean = true,
        override val leadingActions: List<SwiftlySwipeActionViewState> = emptyList(),
        override val trailingActions: List<SwiftlySwipeActionViewState> = emptyList(),
        @Contextual override val onOrderChanged: ((Int, Int) -> Unit)? = null,

        val items: List<SwiftlyCartItemViewState> = emptyList(),
    ) : SwiftlyEditableListViewState()
}
