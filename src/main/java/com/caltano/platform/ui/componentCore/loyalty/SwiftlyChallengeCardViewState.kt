/*
 * Models a challenge card as a sealed set of view states: one Skeleton placeholder and a family of
 * Content states, one for each challenge status. Every Content state carries the same brand,
 * title, description, image URL, flag, click callback and optional visibility tracker. The image
 * child state is not stored; it is rebuilt from imageUrl and id on each read. Each status then
 * adds its own parts: a progress bar or status style with a status tag, or a call-to-action
 * button. Function-typed fields are marked @Contextual, so serializing these states needs a
 * contextual serializer for those function types in the serializers module.
 */
package com.caltano.platform.ui.componentCore.loyalty

import com.caltano.platform.ui.componentCore.AsyncStatus
import com.caltano.platform.ui.componentCore.CardHeight
import com.caltano.platform.ui.componentCore.ChipVariant
import com.caltano.platform.ui.componentCore.InsetSize
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDividerViewState
import com.caltano.platform.ui.componentCore.SwiftlyFlagViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyProgressBarViewState
import com.caltano.platform.ui.componentCore.SwiftlyStatusTagViewState
import com.caltano.platform.ui.componentCore.SwiftlyVisibilityTrackerViewState
import com.caltano.platform.ui.componentCore.TypeScale
import com.caltano.platform.ui.componentCore.ViewState
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The sealed hierarchy lets renderers use an exhaustive when over Skeleton and the Content
 * subclasses.
 */
@Serializable
sealed class SwiftlyChallengeCardViewState : ViewState {
    abstract override val id: String

    companion object {
        /**
         * Gives the same id as the constructor default, so the result equals Skeleton() under
         * data-class equality.
         */
        fun createEmptySkeleton(): Skeleton {
            return Skeleton(id = "")
        }
    }

    @Serializable
    data class Skeleton(
        override val id: String = "",
    ) : SwiftlyChallengeCardViewState() {
        /**
         * Declared in the body rather than the constructor, so equals, hashCode and copy ignore
         * it. It is built once per instance from id, with no source and skeleton set to true.
         */
        val image: SwiftlyImageViewState = SwiftlyImageViewState(
            id = id,
            source = null,
            size = TypeScale.XSmall,
            padding = InsetSize.Small,
            skeleton = true,
        )

        /**
         * A placeholder button built from the card id, with blank text and skeleton styling, so
         * the loading card keeps the layout of a card with a call to action.
         */
        val activateCta: SwiftlyButtonViewState = SwiftlyButtonViewState(
            id = id,
            content = SwiftlyButtonContent.Text(text = ""),
            style = ChipVariant.Skeleton,
            state = AsyncStatus.Active,
            height = CardHeight.Short
        )
    }

    @Serializable
    sealed class Content : SwiftlyChallengeCardViewState() {

        /**
         * Re-declared as abstract so every Content subclass must take id as a constructor
         * property.
         */
        abstract override val id: String
        abstract val brandName: String
        abstract val challengeTitle: String
        abstract val challengeDescription: String
        /**
         * Only read through the image getter, which wraps it in a remote image source with the
         * card id, XSmall size, Small padding and skeleton off.
         */
        abstract val imageUrl: String
        /**
         * Nullable in every subclass, and no subclass gives it a default, so callers must pass
         * null explicitly when there is no flag.
         */
        abstract val flag: SwiftlyFlagViewState?
        abstract val onClick: (cardId: String) -> Unit
        /**
         * Every subclass defaults this to null, so tracking is opt-in for each card.
         */
        abstract val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?

        val image: SwiftlyImageViewState
            get() = SwiftlyImageViewState(
                source = SwiftlyImageSource.Remote(urlString = imageUrl),
                id = id,
                size = TypeScale.XSmall,
                padding = InsetSize.Small,
                skeleton = false
            )

        /**
         * Both callbacks take part in data-class equals, and distinct lambda instances compare
         * unequal. Two otherwise identical states built with fresh lambdas are therefore not
         * equal.
         */
        @Serializable
        data class Active(
            override val id: String,
            override val imageUrl: String,
            override val brandName: String,
            override val challengeTitle: String,
            override val challengeDescription: String,
            @Contextual override val onClick: (cardId: String) -> Unit,
            val progress: SwiftlyProgressBarViewState,
            val statusTagText: String,
            val divider: SwiftlyDividerViewState,
            override val flag: SwiftlyFlagViewState?,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null
        ) : Content() {
            // Builds a new Active tag from statusTagText on each access, so copying with new text
            // changes the tag.
            val statusTag: SwiftlyStatusTagViewState
                get() = SwiftlyStatusTagViewState.Active(text = statusTagText)
        }

        /**
         * Carries a status style in place of the progress bar that Active has. Its tag is built
         * the same way, but as the Complete variant.
         */
        @Serializable
        data class Complete(
            override val id: String,
            override val imageUrl: String,
            override val brandName: String,
            override val challengeTitle: String,
            override val challengeDescription: String,
            @Contextual override val onClick: (cardId: String) -> Unit,
            val challengeStatusStyle: SwiftlyChallengeStatusStyle,
            val statusTagText: String,
            val divider: SwiftlyDividerViewState,
            override val flag: SwiftlyFlagViewState?,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null
        ) : Content() {
            /**
             * Rebuilt on each read, like the Active tag.
             */
            val statusTag: SwiftlyStatusTagViewState
                get() = SwiftlyStatusTagViewState.Complete(text = statusTagText)
        }

        /**
         * Has a CTA button but no onCtaClick, unlike Error and NonActivated, so only the
         * card-level onClick is available.
         */
        @Serializable
        data class Disabled(
            override val id: String,
            override val imageUrl: String,
            override val brandName: String,
            override val challengeTitle: String,
            override val challengeDescription: String,
            @Contextual override val onClick: (cardId: String) -> Unit,
            val activateCta: SwiftlyButtonViewState,
            override val flag: SwiftlyFlagViewState?,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null
        ) : Content()

        /**
         * Has a separate onCtaClick beside onClick, so a press on the button can be handled apart
         * from a press on the card.
         */
        @Serializable
        data class Error(
            override val id: String,
            override val imageUrl: String,
            override val brandName: String,
            override val challengeTitle: String,
            override val challengeDescription: String,
            @Contextual override val onClick: (cardId: String) -> Unit,
            val activateCta: SwiftlyButtonViewState,
            @Contextual val onCtaClick: (cardId: String) -> Unit,
            override val flag: SwiftlyFlagViewState?,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null
        ) : Content()

        /**
         * Same shape as Disabled: a button with no button-specific callback.
         */
        @Serializable
        data class Expired(
            override val id: String,
            override val imageUrl: String,
            override val brandName: String,
            override val challengeTitle: String,
            override val challengeDescription: String,
            @Contextual override val onClick: (cardId: String) -> Unit,
            val activateCta: SwiftlyButtonViewState,
            override val flag: SwiftlyFlagViewState?,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null
        ) : Content()

        /**
         * Like Error, this pairs its button with a dedicated onCtaClick callback.
         */
        @Serializable
        data class NonActivated(
            override val id: String,
            override val imageUrl: String,
            override val brandName: String,
            override val challengeTitle: String,
            override val challengeDescription: String,
            @Contextual override val onClick: (cardId: String) -> Unit,
            val activateCta: SwiftlyButtonViewState,
            @Contextual val onCtaClick: (cardId: String) -> Unit,
            override val flag: SwiftlyFlagViewState?,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null
        ) : Content()

        /**
         * Has no onCtaClick, so while in this state the button has no handler of its own.
         */
        @Serializable
        data class Activating(
            override val id: String,
            override val imageUrl: String,
            override val brandName: String,
            override val challengeTitle: String,
            override val challengeDescription: String,
            @Contextual override val onClick: (cardId: String) -> Unit,
            val activateCta: SwiftlyButtonViewState,
            override val flag: SwiftlyFlagViewState?,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null
        ) : Content()
    }
}
