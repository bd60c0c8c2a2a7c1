/*
 * Models the display state of a challenge card as a serializable sealed hierarchy that a renderer
 * can match exhaustively. Skeleton carries only an id. Content groups five status variants that
 * share brand, title, description, expiration text, an image source, an optional flag and an
 * optional decorator. Content also exposes an image view state built from its id and image source,
 * at extra-large scale with no content mode. It has no backing field, so it is rebuilt on every
 * read and is not serialized.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeStatusStyle
import kotlinx.serialization.Serializable

/**
 * Being both Serializable and sealed lets kotlinx.serialization encode each subclass
 * polymorphically, recording which subclass was written.
 */
@Serializable
sealed class SwiftlyChallengeCoreViewState : ViewState {

    abstract override val id: String

    /**
     * Every Content subclass must supply all the abstract fields below. A new status needs another
     * data class here and a new branch wherever the hierarchy is matched exhaustively.
     */
    @Serializable
    sealed class Content : SwiftlyChallengeCoreViewState() {

        abstract override val id: String
        abstract val brandName: String
        abstract val challengeTitle: String
        abstract val challengeDescription: String
        /**
         * Nullable, and every subclass defaults it to null, so callers may omit it.
         */
        abstract val decorator: SwiftlyDecoratorViewState?
        abstract val expirationText: String
        abstract val imageSource: SwiftlyImageSource
        abstract val flag: SwiftlyFlagViewState?

        val image: SwiftlyImageViewState get() = SwiftlyImageViewState(
            id,
            imageSource,
            TypeScale.XLarge,
            ImageContentMode.None,
        )

        /**
         * Only Active carries a progress bar, and only Active and Complete carry a status tag.
         */
        @Serializable
        data class Active(
            override val id: String = "",
            override val imageSource: SwiftlyImageSource,
            override val brandName: String,
            override val challengeTitle: String,
            override val challengeDescription: String,
            override val expirationText: String,
            val statusTag: SwiftlyStatusTagViewState,
            val progress: SwiftlyProgressBarViewState,
            override val flag: SwiftlyFlagViewState?,
            override val decorator: SwiftlyDecoratorViewState? = null,
        ) : Content()

        @Serializable
        data class NonActivated(
            override val id: String = "",
            override val imageSource: SwiftlyImageSource,
            override val brandName: String,
            override val challengeTitle: String,
            override val challengeDescription: String,
            override val expirationText: String,
            override val flag: SwiftlyFlagViewState?,
            override val decorator: SwiftlyDecoratorViewState? = null,
        ) : Content()

        @Serializable
        data class Expired(
            override val id: String = "",
            override val imageSource: SwiftlyImageSource,
            override val brandName: String,
            override val challengeTitle: String,
            override val challengeDescription: String,
            override val expirationText: String,
            override val flag: SwiftlyFlagViewState?,
            override val decorator: SwiftlyDecoratorViewState? = null,
        ) : Content()

        /**
         * Complete adds a subtitle made of an icon, a label and a message, plus a status style
         * from the loyalty package.
         */
        @Serializable
        data class Complete(
            override val id: String = "",
            override val imageSource: SwiftlyImageSource,
            override val brandName: String,
            override val challengeTitle: String,
            override val challengeDescription: String,
            override val expirationText: String,
            override val flag: SwiftlyFlagViewState?,
            override val decorator: SwiftlyDecoratorViewState? = null,
            val statusTag: SwiftlyStatusTagViewState,
            val subtitleIcon: SemanticIcon,
            val subtitleLabel: String,
            val subtitleMessage: String,
            val challengeStatusStyle: SwiftlyChallengeStatusStyle,
        ) : Content()

        @Serializable
        data class Disabled(
            override val id: String = "",
            override val imageSource: SwiftlyImageSource,
            override val brandName: String,
            override val challengeTitle: String,
            override val challengeDescription: String,
            override val expirationText: String,
            override val flag: SwiftlyFlagViewState?,
            override val decorator: SwiftlyDecoratorViewState? = null,
        ) : Content()
    }

    /**
     * A placeholder with only an id and none of the card fields, so code cannot read Content
     * properties from it.
     */
    @Serializable
    data class Skeleton(
        override val id: String = "",
    ) : SwiftlyChallengeCoreViewState()
}
