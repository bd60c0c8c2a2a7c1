/*
 * Models a challenge card's display state as either a loading placeholder or a filled card, both
 * exposing the id that ViewState requires. Default holds the image, title, description and expiry
 * flag, plus optional expiration text, reward badge and decorator, each of which defaults to null
 * when omitted.
 */
package com.caltano.platform.ui.componentCore

public sealed class ChallengeCardState : ViewState {

    public data object Loading : ChallengeCardState() {

        override val id: String = ""

        override fun toString(): String = "Loading"
    }

    public data class Default(
        override val id: String,
        val imageViewState: SwiftlyImageViewState,
        val titleText: String,
        val descriptionText: String,
        val expired: Boolean,
        val expirationText: String? = null,
        val challengeRewardBadge: SwiftlyChallengeRewardBadgeViewState? = null,
        val decorator: SwiftlyDecoratorViewState? = null,
    ) : ChallengeCardState() {

        /**
         * Writes out every constructor property in declaration order, so optional fields that were
         * left unset show up as null.
         */
        override fun toString(): String =
            "Default(id=$id, imageViewState=$imageViewState, " +
                "titleText=$titleText, descriptionText=$descriptionText, " +
                "expired=$expired, expirationText=$expirationText, " +
                "challengeRewardBadge=$challengeRewardBadge, decorator=$decorator)"
    }
}
