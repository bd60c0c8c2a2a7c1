/*
 * Describes the content of the reward points history details view as a serializable sealed
 * hierarchy, whose only variant here is a loading skeleton. The skeleton builds four placeholder
 * text states and a skeleton row, and each one is marked as a skeleton. By default, each child
 * takes the parent's id, since Kotlin default arguments may read earlier parameters.
 */
package com.caltano.platform.ui.loyalty.rewards.points.details

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.ui.componentCore.SemanticTypography
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.ViewState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Polymorphic serialization tags each subtype by its SerialName, so the Skeleton variant is
 * written and read under the type name "Skeleton". Changing that name changes the serialized form
 * even if the Kotlin class keeps its name.
 */
@Serializable
sealed class RewardPointsHistoryDetailsContentViewState : ViewState {

    // Placeholder content shown while the details are loading
    @Serializable
    @SerialName("Skeleton")
    data class Skeleton(
        override val id: String = "",
        val balanceChangeTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
            id = id,
            text = "_____",
            textStyle = SemanticTypography.DisplaySemibold,
            textColor = SemanticColor.AdditionalSuccess,
            isSkeleton = true
        ),
        val titleTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
            id = id,
            text = "___________________",
            textStyle = SemanticTypography.SubtitleRegular,
            textColor = SemanticColor.LayoutOnSurface,
            isSkeleton = true
        ),
        val earnedDateTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
            id = id,
            text = "____________________",
            textStyle = SemanticTypography.CaptionRegular,
            textColor = SemanticColor.LayoutOnSurfaceSecondary,
            isSkeleton = true
        ),
        val expiringTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
            id = id,
            text = "___________",
            textStyle = SemanticTypography.CaptionRegular,
            textColor = SemanticColor.LayoutOnSurfaceSecondary,
            isSkeleton = true
        ),
        val balanceViewState: SwiftlyRowViewState = SwiftlyRowViewState.Skeleton(id = id, hasDivider = false)
    ) : RewardPointsHistoryDetailsContentViewState()
}
