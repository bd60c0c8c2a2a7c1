/*
 * Defines the closed set of events the category menu sends outward as ExternalEvent values;
 * CategoryMenuViewModel builds each one, mostly by copying fields from the matching child event.
 */
package categorymenu.mvi

import app.viewmodel.ExternalEvent
import com.caltano.platform.ui.componentCore.AdActionType

sealed class CategoryMenuAction : ExternalEvent {
    data class DidUserPressCategory(
        val categoryId: String,
        val categoryName: String
    ) : CategoryMenuAction()

    data object DidUserPressSearch : CategoryMenuAction()

    data class DidSelectAd(
        val adActionName: String,
        val adActionTarget: String,
        val adActionType: AdActionType
    ) : CategoryMenuAction()

    data class DidUserTapLinkCategory(val url: String, val title: String) : CategoryMenuAction()

    data object DidPressStoreLocator : CategoryMenuAction()
}
