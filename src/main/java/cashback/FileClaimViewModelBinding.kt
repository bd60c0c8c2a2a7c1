/*
 * Connects the file-claim screen to JS. Arguments are decoded from JSON into ZalleTixArguments,
 * which say which offer the claim concerns. Each JS intent is turned into the matching
 * ZalleTixAction or a navigation event.
 */
package cashback

import app.cashback.fileclaim.ZalleTixAction
import app.viewmodel.NavigationEvent
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.cashback.claim.ZalleTixArguments
import fileclaim.ZalleTixContract
import kotlinx.serialization.json.Json
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

/** File a claim; the arguments name the offer the claim is about, if any. */
public class FileClaimViewModelBinding(
    private val viewModelProvider: () -> ZalleTixContract,
    private val deserializationJson: Json,
) : ViewModelHandler<ZalleTixContract> {
    /**
     * This string differs from the class name, so renaming the class does not change it.
     */
    override val name: String = "ZalleTixViewModel"

    override fun container(): ViewModelContainer = ViewModelContainer(viewModelProvider())

    override fun updateState(viewModel: ZalleTixContract, arguments: String?) {
        // Null arguments give ZalleTixArguments(null), a claim tied to no offer. A non-null string
        // is decoded with the injected Json, and a malformed string makes decodeFromString throw.
        viewModel.setArguments(
            arguments?.let { deserializationJson.decodeFromString(ZalleTixArguments.serializer(), it) } ?: ZalleTixArguments(null)
        )
    }

    override fun dispatchIntent(viewModel: ZalleTixContract, intent: KmpIntent) {
        // Field edits pass their new text through unchanged. The selection row passes its row id.
        // Row, CTA and dialog taps become actions without data. Refresh and back become Active and
        // Inactive, and every other intent is ignored.
        when (intent) {
            is KmpIntent.OnEmailFieldUpdated -> viewModel.sendIntent(ZalleTixAction.OnEmailChanged(intent.email))
            is KmpIntent.OnPhoneFieldUpdated -> viewModel.sendIntent(ZalleTixAction.OnPhoneChanged(intent.phone))
            is KmpIntent.OnCommentFieldUpdated -> viewModel.sendIntent(ZalleTixAction.OnCommentChanged(intent.comment))
            is KmpIntent.OnStoreAddressFieldUpdated -> viewModel.sendIntent(ZalleTixAction.OnStoreAddressChanged(intent.address))
            is KmpIntent.OnSelectOfferRowClicked -> viewModel.sendIntent(ZalleTixAction.OnOfferRowClicked)
            is KmpIntent.OnSelectionRowPress -> viewModel.sendIntent(ZalleTixAction.OnOfferSelectionRowTapped(intent.rowId))
            is KmpIntent.OnCtaClicked -> viewModel.sendIntent(ZalleTixAction.OnCtaClicked)
            is KmpIntent.OnDialogCtaPress -> viewModel.sendIntent(ZalleTixAction.OnDialogConfirmed)
            is KmpIntent.OnDialogDismissed -> viewModel.sendIntent(ZalleTixAction.OnDialogDismissed)
            is KmpIntent.OnRefresh -> viewModel.navigate(NavigationEvent.Active)
            is KmpIntent.OnBackPressed -> viewModel.navigate(NavigationEvent.Inactive)
            else -> {
                // no-op
            }
        }
    }
}
