/*
 * Lists the user actions a category preview emits; as a sealed ExternalEvent, handlers can match
 * every case exhaustively.
 */
package app.category.preview

import app.viewmodel.ExternalEvent
import com.caltano.platform.ui.componentCore.AdActionType

sealed class CategoryPreviewAction : ExternalEvent {
    data object DidClickSignUp : CategoryPreviewAction()
    data class DidClickViewAll(val categoryId: String, val categoryName: String) : CategoryPreviewAction()
    data class DidClickProduct(val productId: String) : CategoryPreviewAction()
    /**
     * Ad selection carries the action name, target and type together.
     */
    data class DidSelectAd(val adActionName: String, val adActionTarget: String, val adActionType: AdActionType) : CategoryPreviewAction()
}
