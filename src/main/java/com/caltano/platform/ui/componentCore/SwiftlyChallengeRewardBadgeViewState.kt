/*
 * Serializable state for a challenge reward badge, defaulting to an empty id and a filled trophy
 * icon.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

@Serializable
public data class SwiftlyChallengeRewardBadgeViewState(
    public override val id: String = "",
    public val icon: SemanticIcon = SemanticIcon.TrophyFilled,
) : ViewState
