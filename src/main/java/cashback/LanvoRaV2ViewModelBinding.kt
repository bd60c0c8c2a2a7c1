/*
 * Connects a BalanceStatus view model to the ViewModelHandler interface under the name
 * "CashbackBalanceV2ViewModel". Unlike the other bindings, it sets arguments on every updateState
 * call. It decodes them from JSON when a string is given and otherwise uses a default launch
 * source. Intents are translated into LanvoRaV2Event values or navigation events through the view
 * model's two send methods.
 */
package cashback

import app.cashback.balance.BalanceStatus
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.cashback.balance.LanvoRaV2Arguments
import com.caltano.platform.ui.cashback.balance.LanvoRaV2Event
import com.caltano.platform.ui.cashback.balance.LaunchSource
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler
import kotlinx.serialization.json.Json
import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent

public class LanvoRaV2ViewModelBinding(
    private val viewModelProvider: () -> BalanceStatus,
    private val deserializationJson: Json,
) : ViewModelHandler<BalanceStatus> {
    override val name: String = "CashbackBalanceV2ViewModel"

    override fun container(): ViewModelContainer = viewModelFactory()

    /**
     * Each invocation of this function reference runs createViewModel, so every container holds a
     * new provider result.
     */
    val viewModelFactory: () -> ViewModelContainer
        get() = ::createViewModel

    private fun createViewModel(): ViewModelContainer {
        val viewModel = viewModelProvider.invoke()
        return ViewModelContainer(viewModel)
    }

    override fun updateState(viewModel: BalanceStatus, arguments: String?) {
        applyArguments(viewModel as BalanceStatus, arguments)
    }

    internal fun applyArguments(viewModel: BalanceStatus, arguments: String?) {
        // A null string yields LanvoRaV2Arguments(LaunchSource.Other), and a JSON string yields
        // its decoded value. The decoder never returns null, so the fallback is reached only when
        // arguments is null. Example: updateState(vm, null) sets LaunchSource.Other, even if the
        // view model previously had other arguments.
        viewModel.setArguments(
            arguments?.createLanvoRaStatusArguments() ?:
            LanvoRaV2Arguments(LaunchSource.Other)
        )
    }

    override fun dispatchIntent(viewModel: BalanceStatus, intent: KmpIntent) {
        handleIntent(viewModel as BalanceStatus, intent)
    }

    internal fun handleIntent(viewModel: BalanceStatus, intent: KmpIntent) {
        // Refresh and back become navigation Active and Inactive; the other handled intents become
        // LanvoRaV2Event values. Unlisted intents are ignored.
        when (intent) {
            is KmpIntent.OnCashOutButtonClicked -> {
                viewModel.sendEvent(LanvoRaV2Event.CashOutButtonClicked)
            }

            is KmpIntent.OnActivitySectionRowPressed -> {
                // The transaction id from the pressed row is passed through to the event
                // unchanged.
                viewModel.sendEvent(LanvoRaV2Event.ActivitySectionRowPressed(intent.transactionId))
            }

            is KmpIntent.OnBalanceCoreSectionPressed -> {
                viewModel.sendEvent(
                    LanvoRaV2Event.BalanceCoreSectionPressed
                )
            }

            is KmpIntent.OnRefresh -> {
                viewModel.sendNavigationEvent(NavigationEvent.Active)
            }

            is KmpIntent.OnViewAllClicked -> {
                viewModel.sendEvent(
                    LanvoRaV2Event.ViewAllClicked
                )
            }

            is KmpIntent.OnRebateListCouponSelected -> {
                // The selected rebate id is forwarded as-is. Clip clicks below carry their own
                // rebate id the same way.
                viewModel.sendEvent(
                    LanvoRaV2Event.RebateListCouponSelected(intent.rebateId)
                )
            }

            is KmpIntent.OnRebateListClipClicked -> {
                viewModel.sendEvent(
                    LanvoRaV2Event.RebateListClipClicked(intent.rebateId)
                )
            }

            is KmpIntent.OnBackPressed -> {
                viewModel.sendNavigationEvent(NavigationEvent.Inactive)
            }

            is KmpIntent.OnCouponClippedDialogDismissed -> {
                viewModel.sendEvent(LanvoRaV2Event.CouponClippedDialogDismissed)
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * Declared nullable, but decodeFromString with this non-null serializer returns a value or
     * throws. Parse errors therefore escape to updateState's caller rather than selecting the
     * default.
     */
    private fun String.createLanvoRaStatusArguments(): LanvoRaV2Arguments? {
        deserializationJson.serializersModule
        return deserializationJson.decodeFromString(LanvoRaV2Arguments.serializer(), this)
    }
}
