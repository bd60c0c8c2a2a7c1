package com.caltano.platform.ui.cashback.claim

import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextInputViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import kotlinx.serialization.Serializable

/**
 * Represents different content views for the "File a Claim" view.
 * Data classes are used for the possible values.
 */
@Serializable
public sealed class ZalleTixContent {
    /**
     * Holds the view states of the claim form: its label, the email, comment, phone and
     * address inputs, the offer row and the call-to-action.
     */
    @Serializable
    public data class Content(
        val labelTextViewState: SwiftlyTextViewState,
        val emailInputViewState: SwiftlyTextInputViewState,
        val offerRowViewState: SwiftlyRowViewState,
        val commentInputViewState: SwiftlyTextInputViewState,
        val phoneInputViewState: SwiftlyTextInputViewState,
        val addressInputViewState: SwiftlyTextInputViewState,
        val ctaViewState: SwiftlyButtonViewState,
    ) : ZalleTixContent()

    /**
     * Content displayed when the form submission was successful.
     * Contains ViewStates acting as containers for the actual success visual components.
     */
    @Serializable
    public data class Success(
        val successViewState: SwiftlyEmptyStateViewState,
        val successCtaViewState: SwiftlyButtonViewState,
    ) : ZalleTixContent()

    /**
     * Content displayed when an error occurred during the process.
     * Contains ViewStates acting as containers for the actual error visual components.
     */
    @Serializable
    public data class Error(
        val errorViewState: SwiftlyEmptyStateViewState,
        val errorCtaViewState: SwiftlyButtonViewState,
    ) : ZalleTixContent()

    /**
     * Content displayed for choosing an offer.
     * Holds the data for the list of offers and the call-to-action for selection.
     */
    @Serializable
    public data class OfferSelection(
        val selectionOfferListViewState: SwiftlyVerticalListViewState,
        val selectionCtaViewState: SwiftlyButtonViewState,
    ) : ZalleTixContent()

    /**
     * Represents the loading state where placeholder ViewStates
     * are used to simulate the form's structure before actual content is loaded.
     */
    @Serializable
    public data class Skeleton(
        val offerRowViewState: SwiftlyRowViewState = SwiftlyRowViewState.Skeleton(showDivider = false),
        val emailRowViewState: SwiftlyRowViewState = SwiftlyRowViewState.Skeleton(showDivider = false),
        val claimCommentRowViewState: SwiftlyRowViewState = SwiftlyRowViewState.Skeleton(showDivider = false),
        val phoneRowViewState: SwiftlyRowViewState = SwiftlyRowViewState.Skeleton(showDivider = false),
        val storeAddressRowViewState: SwiftlyRowViewState = SwiftlyRowViewState.Skeleton(showDivider = false),
        val submitCtaViewState: SwiftlyButtonViewState = SwiftlyButtonViewState.create(),
    ) : ZalleTixContent()
}
