/*
 * Runs a balance summary widget: it loads the reward points balance, follows the shopper's email
 * from the account stream and turns clicks into intents and outgoing events. fetchData stores
 * either the balance or the load error in state, and onInitialize starts collecting account
 * updates. buildViewState maps the state and load states to error, skeleton, loaded or empty
 * content. View callbacks only send intents, and handleIntent decides whether a cash-out click
 * emits an event or redeems cashback to the stored email. The single status child has its events
 * re-emitted as summary events and gets its arguments from createChildArgs.
 */
package com.caltano.platform.ui.loyalty.rewards.points.balance

import app.model.ShopperAccount
import app.analytics.events.CashbackEmailTap
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusViewModel
import balancesummary.BalanceSummaryWidgetCompositeContract
import balancesummary.BalanceSummaryWidgetCompositeState
import account.CashbackInteractor
import app.composite.CompositeViewModel
import dispatchers.SingleThreadDispatcher
import errors.ApiError
import app.outcome.Result2
import app.rewards.RewardPointsBalance
import app.rewardpoints.RewardPointsInteractor
import app.auth.api.ShopperAccountInteractor2
import app.strings.StringResourceKey
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.config.LoyaltyConfiguration
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusArguments
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusExternalEvent
import com.caltano.platform.ui.componentCore.ToastAlertViewState.Error
import com.caltano.platform.ui.componentCore.ToastAlertViewState.Success
import com.caltano.platform.ui.loyalty.rewards.points.balance.BalanceSummaryWidgetCompositeExternalEvent.DidClickManagePaypalEmail
import com.caltano.platform.ui.loyalty.rewards.points.balance.BalanceSummaryWidgetCompositeExternalEvent.DidClickPointsBalance
import com.caltano.platform.ui.loyalty.rewards.points.balance.BalanceSummaryWidgetCompositeExternalEvent.DidClickSummaryBalanceCashout
import com.caltano.platform.ui.loyalty.rewards.points.balance.BalanceSummaryWidgetCompositeExternalEvent.DidClickSummaryLanvoRaStatus
import com.caltano.platform.ui.loyalty.rewards.points.balance.BalanceSummaryWidgetCompositeExternalEvent.DidClickSummaryLanvoRaStatusV2
import com.caltano.platform.ui.loyalty.rewards.points.balance.BalanceSummaryWidgetCompositeIntent.CashOutButtonClicked
import com.caltano.platform.ui.loyalty.rewards.points.balance.BalanceSummaryWidgetCompositeIntent.OnManagePaypalEmailClicked
import com.caltano.platform.ui.loyalty.rewards.points.balance.BalanceSummaryWidgetCompositeIntent.OnPointsBalanceClicked
import kotlinx.coroutines.flow.collect

/**
 * The children list holds exactly one entry, lanvoRaStatusViewModel, because listOfNotNull over a
 * non-null value yields a one-element list; createChildArgs must accept that same instance.
 */
class BalanceSummaryWidgetCompositeViewModel(
  private val rewardPointsInteractor: RewardPointsInteractor,
  private val cashbackInteractor: CashbackInteractor,
  private val shopperAccountInteractor: ShopperAccountInteractor2,
  private val viewModelDependencies: ViewModelDependencies,
  private val lanvoRaStatusViewModel: LanvoRaStatusViewModel,
  singleThreadDispatcher: SingleThreadDispatcher
) : CompositeViewModel<BalanceSummaryWidgetCompositeArguments, BalanceSummaryWidgetCompositeState, BalanceSummaryWidgetCompositeIntent, BalanceSummaryWidgetCompositeViewState>(
  children = listOfNotNull(
    lanvoRaStatusViewModel
  ),
  singleThreadDispatcher = singleThreadDispatcher,
  viewModelDependencies = viewModelDependencies,
  initialState = BalanceSummaryWidgetCompositeState()
),
  BalanceSummaryWidgetCompositeContract {

  /**
   * Read through the getter on every access rather than captured at construction, so each intent
   * and view-state build sees the provider's current configuration.
   */
  private val loyaltyConfiguration: LoyaltyConfiguration
    get() = viewModelDependencies.appConfigurationProvider.loyaltyConfiguration

  /**
   * isLoading set here is cleared only by withRedeemSuccess or withRedeemError, so the two redeem
   * outcomes must both run one of them.
   */
  private fun BalanceSummaryWidgetCompositeState.withLoading(): BalanceSummaryWidgetCompositeState {
    return copy(isLoading = true)
  }

  override val isAutoReloadEnabled: Boolean = true

  /**
   * Each callback ignores its argument. The email click and the card click both send
   * OnManagePaypalEmailClicked, so both log CashbackEmailTap and emit DidClickManagePaypalEmail.
   */
  private fun onBalanceRowClicked(balanceRow: String) = sendIntent(OnPointsBalanceClicked)
  private fun onManagePaypalEmailClicked(email: String) = sendIntent(OnManagePaypalEmailClicked)
  private fun onCashOutButtonClicked() = sendIntent(CashOutButtonClicked)
  private fun onCashOutEmailClicked() = sendIntent(OnManagePaypalEmailClicked)

  /**
   * Only the two status-click events are matched; any other child event falls through the when
   * with no effect.
   */
  override fun handleEvent(externalEvent: ExternalEvent) {
    when (externalEvent) {
      is LanvoRaStatusExternalEvent.DidClickCashbackStatus -> {
        sendExternalEvent(DidClickSummaryLanvoRaStatus)
      }

      is LanvoRaStatusExternalEvent.DidClickCashbackStatusV2 -> {
        sendExternalEvent(DidClickSummaryLanvoRaStatusV2)
      }
    }
  }

  override fun getLanvoRaStatusViewModel(): LanvoRaStatusViewModel {
    return lanvoRaStatusViewModel
  }

  /**
   * A successful fetch stores the balance in rewardPointsBalance, and a failure writes the
   * ApiError into commonState.error, which buildViewState shows when loadState is Failed; map
   * discards the value so the result is Result2<Unit>.
   */
  override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> {
    return rewardPointsInteractor.fetchBalance(force = forceRefresh)
      .flatMapSuspend { pointsSummary -> updateState { it.withPointsSummary(pointsSummary = pointsSummary) } }
      .recoverSuspend { error -> updateState { it.withLoadError(error = error) } }.map { }
  }

  override suspend fun handleIntent(
    state: BalanceSummaryWidgetCompositeState,
    intent: BalanceSummaryWidgetCompositeIntent
  ) {
    when (intent) {
      OnPointsBalanceClicked -> {
        sendExternalEvent(DidClickPointsBalance)
      }

      OnManagePaypalEmailClicked -> {
        viewModelDependencies.logger.logEvent(CashbackEmailTap())
        sendExternalEvent(DidClickManagePaypalEmail)
      }

      CashOutButtonClicked -> {
        // With the new cash-out flag on, the click only emits an event for the host to handle;
        // with it off, cashback is redeemed here.
        if (loyaltyConfiguration.rebatesConfiguration.ffNewCashoutFlow) {
          sendExternalEvent(DidClickSummaryBalanceCashout)
        } else {
          // A null paypalEmail makes the click do nothing: no loading state, request or toast.
          state.paypalEmail?.let { redeemEmail ->
            updateState { it.withLoading() }
            // On success the toast is formatted with the redeemed email, loading and redeemError
            // are cleared, and only then is awaitInitialLoad called, so the chain finishes after
            // that call returns.
            cashbackInteractor.redeemCashback(redeemEmail)
              .flatMapSuspend {
                showToastAlert(
                  Success(
                    title = viewModelDependencies.stringProvider.getFormattedString(
                      StringResourceKey.balance_summary_redeem_success_alert,
                      redeemEmail
                    )
                  )
                )
                updateState { it.withRedeemSuccess() }
                this@BalanceSummaryWidgetCompositeViewModel.awaitInitialLoad()
              }
              .recoverSuspend { error ->
                showToastAlert(
                  Error(
                    title = viewModelDependencies.stringProvider.getString(
                      StringResourceKey.balance_summary_redeem_error_alert
                    )
                  )
                )
                // A failed redeem shows a fixed error toast, clears loading and keeps the error in
                // redeemError.
                updateState { it.withRedeemError(error = error) }
              }
          }
        }
      }
    }
  }

  override fun buildViewState(currentState: BalanceSummaryWidgetCompositeState): BalanceSummaryWidgetCompositeViewState {
    val strings = viewModelDependencies.stringProvider
    val displayPoints = loyaltyConfiguration.rewardsConfiguration.displayPoints
    val commonState = currentState.commonState
    val error = commonState.error
    // By De Morgan this is true only when the widget's loadState is Initialized or Loading, the
    // child's dataLoadState is also Initialized or Loading, and no dialog is shown. For example,
    // loadState Loading with the child Failed gives false.
    val showSkeleton = !(loadState !is LoadState.Initialized && loadState !is LoadState.Loading ||
      currentState.childrenViewState.dataLoadState !is LoadState.Initialized &&
      currentState.childrenViewState.dataLoadState !is LoadState.Loading ||
      currentState.commonState.dialogViewState != null)

    return BalanceSummaryWidgetCompositeViewState(
      commonViewState = CommonViewStateMapper.toCommonViewState(this, currentState, strings),
      commonScreenViewState = CommonScreenViewState(),
      contentState = when {
        // Branch order matters: a failure carrying an error wins over everything. A Failed
        // loadState with a null error cannot show a skeleton, so it goes to the displayPoints
        // check.
        loadState is LoadState.Failed && error != null -> currentState.toErrorState(
          strings,
          error
        )

        showSkeleton -> currentState.toSkeletonState(strings)
        // isEmailLinked is given the new-cash-out flag, not whether an email is present. When
        // displayPoints is false and neither earlier branch matched, contentState is null.
        displayPoints -> currentState.toLoadedState(
          stringProvider = strings,
          onBalanceRowClick = ::onBalanceRowClicked,
          onManagePaypalEmailClick = ::onManagePaypalEmailClicked,
          onCashoutButtonClick = ::onCashOutButtonClicked,
          onManagePaypalCardClick = ::onCashOutEmailClicked,
          isEmailLinked = loyaltyConfiguration.rebatesConfiguration.ffNewCashoutFlow
        )

        else -> null
      }
    )
  }

  override fun onInitialize(args: ScreenArguments) {
    super.onInitialize(args)
    // Each emitted account replaces paypalEmail in state, so a later cash-out click in the old
    // flow uses the latest email.
    launch {
      shopperAccountInteractor.observeShopperAccount().collect { shopperAccount ->
        updateState { it.withCashbackStatus(account = shopperAccount) }
      }
    }
  }

  private fun BalanceSummaryWidgetCompositeState.withPointsSummary(
    pointsSummary: RewardPointsBalance
  ): BalanceSummaryWidgetCompositeState {
    return copy(rewardPointsBalance = pointsSummary)
  }

  private fun BalanceSummaryWidgetCompositeState.withLoadError(error: ApiError): BalanceSummaryWidgetCompositeState {
    return copy(commonState = commonState.copy(error = error))
  }

  private fun BalanceSummaryWidgetCompositeState.withRedeemSuccess(): BalanceSummaryWidgetCompositeState {
    return copy(isLoading = false, redeemError = null)
  }

  private fun BalanceSummaryWidgetCompositeState.withRedeemError(error: ApiError): BalanceSummaryWidgetCompositeState {
    return copy(isLoading = false, redeemError = error)
  }

  /**
   * hasEmail is set to true on every emission, even for a null account. paypalEmail becomes null
   * when the account, its attributes or its email is null, which makes the old-flow cash-out click
   * do nothing.
   */
  private fun BalanceSummaryWidgetCompositeState.withCashbackStatus(account: ShopperAccount?): BalanceSummaryWidgetCompositeState {
    val email = account?.attributes?.email
    return copy(hasEmail = true, paypalEmail = email)
  }

  override fun createChildArgs(
    child: ChildKey,
    args: ScreenArguments
  ): ScreenArguments = when (child) {
    // The when matches the key against the child view model instance and passes
    // LanvoRaStatusArguments(true); any other key throws IllegalArgumentException naming the key.
    getLanvoRaStatusViewModel() -> LanvoRaStatusArguments(true)

    else -> throw IllegalArgumentException("Unknown child $child")
  }
}
