/*
 * Represents a challenge's status as exactly one of two variants: a progress bar or a reward
 * message.
 */
package com.caltano.platform.ui.componentCore.loyalty

import com.caltano.platform.ui.componentCore.SwiftlyProgressBarViewState
import kotlinx.serialization.Serializable

/**
 * Each subclass is serialized polymorphically through this sealed parent.
 */
@Serializable
public sealed class SwiftlyChallengeStatusStyle {
    @Serializable
    public data class ProgressBar(
        val progress: SwiftlyProgressBarViewState
    ): SwiftlyChallengeStatusStyle()

    @Serializable
    public data class PrizeMessage(
        val prizeMessage: SwiftlyChallengeRewardMessageViewState
    ): SwiftlyChallengeStatusStyle()
}
