/*
 * Shows a cashback balance row. initialize copies the divider and visibility flags into model
 * state. fetchData then loads balance details through the cashback interactor, but only while the
 * row is enabled, and stores the result or clears it on failure. buildViewState maps that state to
 * a full row, a skeleton placeholder, or no row, and a click intent logs a tap and then emits one
 * of two external events chosen by a loyalty configuration flag.
 */
package com.caltano.platform.ui.cashback.balancestatus

import account.CashbackInteractor
import app.analytics.events.LanvoRaTap
import app.lanvora.LanvoRaStatusAction
import app.lanvora.LanvoRaStatusModelState
import app.lanvora.InitialLoadState
import app.outcome.Result2
import app.strings.StringResourceKey
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.util.date.DateFormat
import dispatchers.SingleThreadDispatcher

public class LanvoRaStatusViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    viewModelDependencies: ViewModelDependencies,
    private val cashbackInteractor: CashbackInteractor,
) : DataLoadViewModel<LanvoRaStatusArguments, LanvoRaStatusModelState, LanvoRaStatusAction, LanvoRaStatusViewState>(singleThreadDispatcher, InitialLoadState.Idle, viewModelDependencies) {
    private val dependencies: ViewModelDependencies = viewModelDependencies

    /**
     * forceRefresh is not consulted. When showLanvoRa is false, the fetch succeeds immediately
     * without calling the interactor, so the stored details stay as they were.
     */
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> {
        val shouldLoadLanvoRaStatus = currentState().showLanvoRa
        if (!shouldLoadLanvoRaStatus) {
            return Result2.Success(Unit)
        }

        // On success the details are stored in state. On failure they are reset to null, which
        // makes buildViewState fall back to the skeleton row while the row is enabled. The
        // trailing map reduces the result to Result2<Unit>.
        return cashbackInteractor.getLanvoRa()
            .flatMapSuspend { lanvoRa ->
                updateState {
                    it.copy(
                        lanvoRaDetails = lanvoRa,
                    )
                }
            }.recoverSuspend {
                updateState {
                    it.copy(lanvoRaDetails = null)
                }
            }.map { }
    }

    override fun setArguments(arguments: LanvoRaStatusArguments) {
        // Arguments must be LanvoRaStatusArguments; any other type throws
        // ClassCastException here.
        initialize(arguments as LanvoRaStatusArguments)
    }

    override suspend fun handleIntent(
        state: LanvoRaStatusModelState,
        action: LanvoRaStatusAction,
    ) {
        when (action as LanvoRaStatusAction) {
            is LanvoRaStatusAction.OnLanvoRaStatusClicked -> {
                dependencies.logger.logEvent(LanvoRaTap())

                // The configuration flag is read on every click, so the chosen event follows the
                // current configuration value, not the value at initialization.
                val showLanvoRaWalletV2 = dependencies.appConfigurationProvider
                    .loyaltyConfiguration
                    .rebatesConfiguration
                    .showLanvoRaWalletV2

                if (showLanvoRaWalletV2) {
                    sendExternalEvent(LanvoRaStatusExternalEvent.DidClickCashbackStatusV2)
                } else {
                    sendExternalEvent(LanvoRaStatusExternalEvent.DidClickCashbackStatus)
                }
            }
        }
    }

    @Suppress("CyclomaticComplexMethod")
    public override fun buildViewState(currentState: LanvoRaStatusModelState): LanvoRaStatusViewState {
        val lanvoRaDetails = currentState.lanvoRaDetails

        // Only the first expiring-soon entry is used. Missing details or an empty list leave both
        // the formatted amount and the date as empty strings.
        val expiringSoonLanvoRaDetails = lanvoRaDetails?.expiringSoonList?.firstOrNull()
        val expiringSoonLanvoRaAmount = expiringSoonLanvoRaDetails?.let {
            dependencies.stringProvider.getFormattedString(
                StringResourceKey.cashback_balance_expiring_soon_amount_subtitle,
                it.amount,
            )
        } ?: ""

        val expiringSoonLanvoRaDate = expiringSoonLanvoRaDetails?.let {
            dependencies.formatters.dateTimeFormatter.format(
                it.expirationDate,
                DateFormat.Medium,
            )
        } ?: ""

        val commonState = CommonViewStateMapper.toCommonViewState(this, currentState, dependencies.stringProvider)

        val lanvoRaState = if (currentState.showLanvoRa) {
            if (lanvoRaDetails != null) {
                val title = dependencies.stringProvider.getString(
                    StringResourceKey.cashback_balance_widget_label,
                )
                // The subtitle is formatted even when both inserted values are empty, but it is
                // only used if at least one of them is non-empty.
                val subtitleTemplate = dependencies.stringProvider.getFormattedString(
                    StringResourceKey.cashback_balance_widget_subtitle,
                    expiringSoonLanvoRaAmount,
                    expiringSoonLanvoRaDate,
                )

                val subtitleViewState = if (expiringSoonLanvoRaAmount.isNotEmpty() ||
                    expiringSoonLanvoRaDate.isNotEmpty()
                ) {
                    subtitleTemplate
                } else {
                    null
                }

                // The subtitle is drawn in the fail colour, and the trailing text shows the
                // preformatted cashbackDisplay rather than a value derived from cents.
                SwiftlyRowViewState.WithArrowTextAndSubtitle(
                    id = "cashback_balance_status",
                    icon = SemanticIcon.Wallet,
                    labelText = title,
                    subtitleText = subtitleViewState,
                    subtitleColor = SemanticColor.AdditionalFail,
                    trailingText = lanvoRaDetails.cashbackDisplay,
                    showDivider = currentState.showDivider,
                    tapAction = ::consumeString,
                )
            } else {
                // The row is enabled but no details are stored yet, either before the first load
                // or after a failed one, so a divider-less placeholder is shown.
                SwiftlyRowViewState.Skeleton(showDivider = false)
            }
        } else {
            null
        }

        val showRow = currentState.showLanvoRa
        // Null details count as zero cents. For example, showLanvoRa true with cashbackInCents 250
        // gives shouldShowLanvoRa true, while 0 cents gives false even though balanceStatus still
        // holds a built row.
        val hasCashback = (lanvoRaDetails?.cashbackInCents ?: 0) >= 1
        val showCashback = showRow && hasCashback
        return LanvoRaStatusViewState(
            commonViewState = commonState,
            balanceStatus = lanvoRaState,
            shouldShowLanvoRa = showCashback,
        )
    }

    private fun consumeString(string: String) {}

    fun sendEvent(event: LanvoRaStatusAction) = sendIntent(event)

    /**
     * Arguments go to the base class first, and then the divider and visibility flags are copied
     * into model state.
     */
    public fun initialize(arguments: LanvoRaStatusArguments) {
        super.setArguments(arguments)

        updateState { state -> applyArguments(arguments, state) }
    }

    private fun applyArguments(
        arguments: LanvoRaStatusArguments,
        state: LanvoRaStatusModelState,
    ): LanvoRaStatusModelState {
        // showLanvoRa also gates fetchData, so it must be set before the first load.
        return state.copy(
            showDivider = arguments.showDivider,
            showLanvoRa = arguments.shouldShowLanvoRa,
        )
    }
}
