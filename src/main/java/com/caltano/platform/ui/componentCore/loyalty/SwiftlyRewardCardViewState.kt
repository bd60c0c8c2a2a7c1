/*
 * Models every state a reward card can be in as immutable, serializable view data: a sealed
 * Content branch for loaded cards and a Skeleton placeholder beside it. All five Content variants
 * share the same card fields. Each variant builds its own button from its own fields, so a caller
 * picks the state and supplies texts and callbacks but never assembles a button. Every variant
 * also has a secondary constructor that puts the image first and routes its id and testingTag
 * arguments into internalId and id. Click callbacks travel inside the state as function values.
 */
package com.caltano.platform.ui.componentCore.loyalty

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ButtonIconPosition
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonIcon
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyChallengeRewardBadgeViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyVisibilityTrackerViewState
import com.caltano.platform.ui.componentCore.ViewState
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Sealed, so a when without an else branch must cover Skeleton and all five Content variants, and
 * adding a variant breaks such expressions until they handle it.
 */
@Serializable
sealed class SwiftlyRewardCardViewState : ViewState {
    /**
     * Redeclared abstract so each concrete state, Skeleton included, supplies its id as a
     * constructor property.
     */
    abstract override val id: String

    @Serializable
    sealed class Content : SwiftlyRewardCardViewState() {
        abstract override val id: String
        /**
         * In a secondary constructor, the second argument lands here and the third lands in id.
         * For example, (image, "r-1", "card_3", …) gives internalId "r-1" and id "card_3".
         */
        abstract val internalId: String
        abstract val imageSource: SwiftlyImageSource
        abstract val brandText: String
        /**
         * The only nullable text shared by every variant, so a rendered card may have no value
         * line.
         */
        abstract val valueText: String?
        abstract val onCardClick: (id: String) -> Unit
        abstract val descriptionText: String
        /**
         * Defaults to null in each primary constructor, but each secondary constructor requires it
         * as an explicit, possibly null, argument.
         */
        abstract val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?
        abstract val buttonViewState: SwiftlyButtonViewState
        /**
         * Kept alongside imageSource; the secondary constructors fill it from their
         * imageDetailsUrl argument.
         */
        abstract val imageSourceUrl: String

        /**
         * The reward has been added. This is the only variant with expirationDate and
         * challengeRewardBadge, and its button shows a check icon in the Success state. Because it
         * is a data class with a lambda field, equals compares onCardClick by reference, so two
         * Added states built with different lambda instances are unequal even when every text
         * matches.
         */
        @Serializable
        data class Added(
            override val id: String = "",
            override val internalId: String,
            override val imageSource: SwiftlyImageSource,
            override val imageSourceUrl: String,
            override val brandText: String,
            override val valueText: String?,
            @Contextual override val onCardClick: (id: String) -> Unit,
            override val descriptionText: String,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
            val expirationDate: String?,
            val buttonText: String,
            val challengeRewardBadge: SwiftlyChallengeRewardBadgeViewState? = null,
        ) : Content() {
        /** The card as the rewards list and history build it: [id] is the reward's internal id, [testingTag] the view id. */
        constructor(
            imageInfo: SwiftlyImageSource, id: String, testingTag: String, imageDetailsUrl: String, brand: String, value: String?,
            tapAction: (id: String) -> Unit, description: String, visibilityTrackerState: SwiftlyVisibilityTrackerViewState?, expirationText: String?, ctaText: String,
            challengeBadge: SwiftlyChallengeRewardBadgeViewState?,
        ) : this(testingTag, id, imageInfo, imageDetailsUrl, brand, value, tapAction, description, visibilityTrackerState, expirationText, ctaText, challengeBadge)

            /**
             * Declared in the body rather than the constructor, so it is left out of equals,
             * hashCode, toString, componentN and copy parameters. It is rebuilt from buttonText on
             * every construction, copy included, so copy(buttonText = "Added!") yields a button
             * with the new text.
             */
            override val buttonViewState: SwiftlyButtonViewState =
                SwiftlyButtonViewState(
                    content =
                        SwiftlyButtonContent.IconWithText(
                            icon =
                                SwiftlyButtonIcon(
                                    icon = SemanticIcon.Check,
                                    orientation = ButtonIconPosition.Leading,
                                ),
                            text = buttonText,
                        ),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Success,
                    height = ButtonSize.Short,
                )
        }

        /**
         * The reward can be acted on. This is the only variant whose button is text with no icon,
         * in the Active state. The button state built below is given no click handler, so the
         * button's action has to come from onCtaClick outside this class.
         */
        @Serializable
        data class Available(
            override val id: String = "",
            override val internalId: String,
            override val imageSource: SwiftlyImageSource,
            override val imageSourceUrl: String,
            override val brandText: String,
            override val valueText: String?,
            @Contextual override val onCardClick: (id: String) -> Unit,
            override val descriptionText: String,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
            val buttonText: String,
            @Contextual val onCtaClick: (id: String) -> Unit,
        ) : Content() {
        /** The card as the rewards list and history build it: [id] is the reward's internal id, [testingTag] the view id. */
        constructor(
            imageInfo: SwiftlyImageSource, id: String, testingTag: String, imageDetailsUrl: String, brand: String, value: String?,
            tapAction: (id: String) -> Unit, description: String, visibilityTrackerState: SwiftlyVisibilityTrackerViewState?, ctaText: String, onActivateClicked: (id: String) -> Unit,
        ) : this(testingTag, id, imageInfo, imageDetailsUrl, brand, value, tapAction, description, visibilityTrackerState, ctaText, onActivateClicked)

            /**
             * Uses the same Primary style and Short height as every other Content button; only the
             * content and state set it apart.
             */
            override val buttonViewState: SwiftlyButtonViewState =
                SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(text = buttonText),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Active,
                    height = ButtonSize.Short,
                )
        }

        /**
         * The reward is not yet available. It carries buttonText but no CTA callback, so its
         * button cannot trigger an action from this state.
         */
        @Serializable
        data class Locked(
            override val id: String = "",
            override val internalId: String,
            override val imageSource: SwiftlyImageSource,
            override val imageSourceUrl: String,
            override val brandText: String,
            override val valueText: String?,
            @Contextual override val onCardClick: (id: String) -> Unit,
            override val descriptionText: String,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
            val buttonText: String,
        ) : Content() {
        /** The card as the rewards list and history build it: [id] is the reward's internal id, [testingTag] the view id. */
        constructor(
            imageInfo: SwiftlyImageSource, id: String, testingTag: String, imageDetailsUrl: String, brand: String, value: String?,
            tapAction: (id: String) -> Unit, description: String, visibilityTrackerState: SwiftlyVisibilityTrackerViewState?, ctaText: String,
        ) : this(testingTag, id, imageInfo, imageDetailsUrl, brand, value, tapAction, description, visibilityTrackerState, ctaText)

            /**
             * The Lock icon with the Inactive state marks the button as not actionable, while the
             * text still comes from buttonText.
             */
            override val buttonViewState: SwiftlyButtonViewState =
                SwiftlyButtonViewState(
                    content =
                        SwiftlyButtonContent.IconWithText(
                            icon =
                                SwiftlyButtonIcon(
                                    icon = SemanticIcon.Lock,
                                    orientation = ButtonIconPosition.Leading,
                                ),
                            text = buttonText,
                        ),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Inactive,
                    height = ButtonSize.Short,
                )
        }

        /**
         * Activation is in progress. This variant has neither buttonText nor onCtaClick, so moving
         * from Available to Activating drops both, and moving on to Added or Error must supply
         * buttonText again, and onCtaClick again for Error.
         */
        @Serializable
        data class Activating(
            override val id: String = "",
            override val internalId: String,
            override val imageSource: SwiftlyImageSource,
            override val imageSourceUrl: String,
            override val brandText: String,
            override val valueText: String?,
            @Contextual override val onCardClick: (id: String) -> Unit,
            override val descriptionText: String,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Content() {
        /** The card as the rewards list and history build it: [id] is the reward's internal id, [testingTag] the view id. */
        constructor(
            imageInfo: SwiftlyImageSource, id: String, testingTag: String, imageDetailsUrl: String, brand: String, value: String?,
            tapAction: (id: String) -> Unit, description: String, visibilityTrackerState: SwiftlyVisibilityTrackerViewState?,
        ) : this(testingTag, id, imageInfo, imageDetailsUrl, brand, value, tapAction, description, visibilityTrackerState)

            /**
             * Icon-only content with the Pending icon in the Loading state; orientation is still
             * set to Leading although there is no text to place the icon beside.
             */
            override val buttonViewState: SwiftlyButtonViewState =
                SwiftlyButtonViewState(
                    content =
                        SwiftlyButtonContent.Icon(
                            icon =
                                SwiftlyButtonIcon(
                                    icon = SemanticIcon.Pending,
                                    orientation = ButtonIconPosition.Leading,
                                ),
                        ),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Loading,
                    height = ButtonSize.Short,
                )
        }

        /**
         * Activation failed. It has the same fields as Available, including onCtaClick, and its
         * secondary constructor takes the same onActivateClicked argument. Only the button
         * differs.
         */
        @Serializable
        data class Error(
            override val id: String = "",
            override val internalId: String,
            override val imageSource: SwiftlyImageSource,
            override val imageSourceUrl: String,
            override val brandText: String,
            override val valueText: String?,
            @Contextual override val onCardClick: (id: String) -> Unit,
            override val descriptionText: String,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
            val buttonText: String,
            @Contextual val onCtaClick: (id: String) -> Unit,
        ) : Content() {
        /** The card as the rewards list and history build it: [id] is the reward's internal id, [testingTag] the view id. */
        constructor(
            imageInfo: SwiftlyImageSource, id: String, testingTag: String, imageDetailsUrl: String, brand: String, value: String?,
            tapAction: (id: String) -> Unit, description: String, visibilityTrackerState: SwiftlyVisibilityTrackerViewState?, ctaText: String, onActivateClicked: (id: String) -> Unit,
        ) : this(testingTag, id, imageInfo, imageDetailsUrl, brand, value, tapAction, description, visibilityTrackerState, ctaText, onActivateClicked)

            /**
             * The Refresh icon pairs with the Failed state; the text is whatever buttonText the
             * caller passed, so this class does not choose the retry wording.
             */
            override val buttonViewState: SwiftlyButtonViewState =
                SwiftlyButtonViewState(
                    content =
                        SwiftlyButtonContent.IconWithText(
                            icon =
                                SwiftlyButtonIcon(
                                    icon = SemanticIcon.Refresh,
                                    orientation = ButtonIconPosition.Leading,
                                ),
                            text = buttonText,
                        ),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Failed,
                    height = ButtonSize.Short,
                )
        }
    }

    /**
     * Placeholder outside Content. It holds only an id, with none of the card fields or callbacks,
     * so code that reads brand, image or description must first check that a state is Content.
     */
    @Serializable
    data class Skeleton(
        override val id: String = "",
    ) : SwiftlyRewardCardViewState() {
        /**
         * Not an override, since Skeleton does not extend Content; it is reachable only through a
         * Skeleton-typed reference. Like the Content buttons it is a body property, so it stays
         * out of equals and copy, and it always uses the Skeleton style with the Inactive state.
         */
        val buttonViewState: SwiftlyButtonViewState =
            SwiftlyButtonViewState(
                content = SwiftlyButtonContent.Text(text = ""),
                style = ButtonStyle.Skeleton,
                state = ButtonState.Inactive,
                height = ButtonSize.Short,
            )
    }
}
