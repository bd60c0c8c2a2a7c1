/*
 * Turns a reward into the loaded content of a horizontal reward card, passing the click callback
 * through unchanged.
 */
package app.rewardlist

import app.rewards.Reward
import com.caltano.platform.ui.componentCore.SwiftlyHRewardCardViewState

/**
 * The card's id is the reward's internal id, and its fields are copied as they are.
 */
fun Reward.toHRewardCardContent(onRewardClicked: (String) -> Unit): SwiftlyHRewardCardViewState.Content =
    SwiftlyHRewardCardViewState.Content.Loaded(
        id = this.internalId,
        imageUrl = this.imageThumbnailUrl,
        brandText = this.brand,
        valueText = this.value,
        expirationDateText = this.endDate,
        onCardClick = onRewardClicked,
    )
