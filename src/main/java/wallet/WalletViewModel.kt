/*
 * Loads a shopper's wallet together with clipped coupon, rebate, reward and activated challenge
 * counts, and turns them into a wallet screen view state with a points chiclet and a debug text.
 * fetchData runs five loaders through zipOutcomes5 and copies the combined result into
 * WalletV2ModelState with updateState. buildViewState reads that state and produces either a debug
 * layout or the normal chiclet. A chiclet click calls onPointsChicletClicked, which sends an
 * intent; handleIntent then picks the external event from the same points fields the chiclet was
 * built from.
 */
package wallet

import app.auth.api.ShopperAccountInteractor2 as ShopperAccountInteractor
import app.batch.RebateRepository
import app.challenge.ChallengesInteractor
import app.coupons3.CouponsInteractor
import app.outcome.Result2
import app.outcome.zipOutcomes5
import rewards.RewardsInteractor
import app.strings.StringProvider
import app.strings.StringResourceKey
import app.tracking.EventTracker
import app.viewmodel.ViewModelAction
import app.viewmodel.ViewModelDependencies
import app.viewmodel.ViewModelState
import app.viewmodel.ScreenViewState as ViewModelViewState
import app.wallet.WalletContent
import app.wallet2.WalletInteractor
import dispatchers.SingleThreadDispatcher
import com.caltano.platform.resources.images.SemanticImage as BadgeType
import errors.ApiError
import com.caltano.platform.framework.config.LoyaltyConfiguration
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.PointsChicletState
import com.caltano.platform.ui.componentCore.ProductDetailState
import com.caltano.platform.ui.componentCore.SemanticTypography
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import app.model.ShopperAccountWithAuthInfo
import kotlinx.datetime.TimeZone
import com.caltano.platform.util.date.DateFormat

/**
 * ViewModel for the wallet screen.
 *
 * Extends [DataLoadViewModel] with framework auto-reload.
 * Uses [ViewModelState] and [CommonViewStateMapper].
 *
 * @param singleThreadDispatcher Single-thread dispatcher passed to the base view model
 * @param viewModelDependencies Common ViewModel dependencies (configuration, formatters, strings)
 * @param shopperAccountInteractor Interactor for shopper account data
 * @param walletInteractor Interactor for wallet data
 * @param rewardsInteractor Interactor for rewards data
 * @param couponsInteractor Interactor for coupons data
 * @param rebatesInteractor Interactor for rebates data
 * @param challengesInteractor Interactor for challenges data
 */
internal class WalletViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val shopperAccountInteractor: ShopperAccountInteractor,
    private val walletInteractor: WalletInteractor,
    private val rewardsInteractor: RewardsInteractor?,
    private val couponsInteractor: CouponsInteractor?,
    private val rebatesInteractor: RebateRepository?,
    private val challengesInteractor: ChallengesInteractor?
) : DataLoadViewModel<WalletV2Arguments, WalletV2ModelState, PointsScreenAction, WalletV2ViewState>(
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = WalletV2StateFactory(ShopperAccountWithAuthInfo(shopperAccountInteractor.shopperAccountFlow.value, null)).createInitialState(),
    viewModelDependencies = viewModelDependencies
),
    WalletStateHost,
    EventTracker {

    /**
     * Insertion-ordered set: repeated ids are stored once and iteration follows first-insertion
     * order; it overrides a member of one of the implemented interfaces.
     */
    override val seenIds = linkedSetOf<String>()

    /**
     * A getter rather than a stored value, so each access reads the configuration provider again
     * and enabled or disabled features take effect on the next fetch or view-state build.
     */
    private val loyaltyConfiguration: LoyaltyConfiguration
        get() = viewModelDependencies.appConfigurationProvider.loyaltyConfiguration

    /**
     * Also a getter, so it always returns whatever string provider the dependencies hold at the
     * time of access.
     */
    private val stringResolver: StringProvider
        get() = viewModelDependencies.stringProvider

    // MARK: - Data Loading

    /**
     * Returns true to enable automatic reload of the wallet data.
     */
    override val isAutoReloadEnabled: Boolean = true

    // Loads the wallet and the counts of the enabled features; a disabled or failed feature yields a null count.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> {
        // Each loader forces a reload when forceRefresh is true or when its value is still missing
        // from state. For example, on a first load with forceRefresh false, walletContent is null,
        // so loadWallet(true) is called. A null interactor or a disabled feature skips the call
        // and yields Failure(ApiError.FeatureDisabled). flatMap re-wraps each Int result as Int?
        // so it matches the zip lambda's parameter types. A successful zip is copied into state
        // with updateState, and map { } reduces the result to Unit.
        return zipOutcomes5(
            { walletInteractor.loadWallet(forceRefresh || (currentState() as WalletV2ModelState).walletContent == null) },
            {
                (couponsInteractor.takeIf { loyaltyConfiguration.couponsConfiguration.couponsEnabled }
                    ?.loadCoupons(forceRefresh || (currentState() as WalletV2ModelState).clippedCouponsCount == null)
                    ?: Result2.Failure(ApiError.FeatureDisabled))
                    .flatMap { Result2.Success<Int?>(it) }
            },

            {
                (rebatesInteractor.takeIf { loyaltyConfiguration.rebatesConfiguration.rebatesEnabled }
                    ?.setActive(forceRefresh || (currentState() as WalletV2ModelState).clippedRebatesCount == null)
                    ?: Result2.Failure(ApiError.FeatureDisabled))
                    .flatMap { Result2.Success<Int?>(it) }
            },

            {
                (rewardsInteractor.takeIf { loyaltyConfiguration.rewardsConfiguration.rewardsEnabled }
                    ?.loadRewards(forceRefresh || (currentState() as WalletV2ModelState).addedRewardsCount == null)
                    ?: Result2.Failure(ApiError.FeatureDisabled))
                    .flatMap { Result2.Success<Int?>(it) }
            },

            {
                (challengesInteractor.takeIf { loyaltyConfiguration.challengesConfiguration.challengesEnabled }
                    ?.loadChallenges(forceRefresh || (currentState() as WalletV2ModelState).activatedChallengesCount == null)
                    ?: Result2.Failure(ApiError.FeatureDisabled))
                    .flatMap { Result2.Success<Int?>(it) }
            }
        ) { walletContent: WalletContent, clippedCouponsCount: Int?, clippedRebatesCount: Int?, addedRewardsCount: Int?, activatedChallengesCount: Int? ->
            LoadDataResult(
                walletContent = walletContent,
                clippedCouponsCount = clippedCouponsCount,
                clippedRebatesCount = clippedRebatesCount,
                addedRewardsCount = addedRewardsCount,
                activatedChallengesCount = activatedChallengesCount
            )
        }.flatMapSuspend { loadResult ->
            updateState { it.copy(
                walletContent = loadResult.walletContent,
                clippedCouponsCount = loadResult.clippedCouponsCount,
                clippedRebatesCount = loadResult.clippedRebatesCount,
                addedRewardsCount = loadResult.addedRewardsCount,
                activatedChallengesCount = loadResult.activatedChallengesCount
            ) }
        }.map { }
    }

    // MARK: - State and View State

    suspend fun reduce(state: ViewModelState, action: ViewModelAction) {
        // Unchecked casts: a state or action of any other type throws ClassCastException instead
        // of being ignored.
        handleIntent(state as WalletV2ModelState, action as PointsScreenAction)
    }

    /**
     * Casts like reduce and delegates to buildViewState, so both paths produce the same view state
     * for the same model state.
     */
    fun createViewState(state: ViewModelState): ViewModelViewState {
        return buildViewState(state as WalletV2ModelState)
    }

    // MARK: - Intent Handling

    override suspend fun handleIntent(reducer: WalletV2ModelState, intent: PointsScreenAction) {
        // PointsScreenAction has one handled case here; the reducer parameter is the current model
        // state, not a reducer object.
        when (intent) {
            PointsScreenAction.OnPointsChicletClicked -> {
                // Without wallet content or without points nothing is sent, so a click that
                // arrives before loading finishes is dropped.
                reducer.walletContent?.let { walletContent ->
                    val wallet = walletContent.points
                    wallet?.let { walletPoints ->
                        val externalPointsSystem = walletPoints.pointsDashboardExternalUrl
                        // usesBrightwayPoints takes precedence over the URL. With
                        // usesBrightwayPoints false and a non-null URL, the URL event is sent.
                        // With false and null, no event is sent.
                        if (walletPoints.usesBrightwayPoints) {
                            sendExternalEvent(PointsChicletAction.DidClickPointsChicletWithSwiftlyPointSystem)
                        } else if (externalPointsSystem != null) {
                            sendExternalEvent(PointsChicletAction.DidClickPointsChicletWithExternalUrl(externalPointsSystem))
                        }
                    }
                }
            }
        }
    }

    // MARK: - State Mapping

    /**
     * Builds the view state from the given state.
     */
    override fun buildViewState(currentState: WalletV2ModelState): WalletV2ViewState {
        // Built before the branch so both the debug and the normal view state carry the same
        // common part.
        val baseState = CommonViewStateMapper.toCommonViewState(
            viewModel = this,
            currentState = currentState,
            stringProvider = viewModelDependencies.stringProvider
        )

        val isDebugEnabled = currentState.commonState.isDebugEnabled
        // In debug mode walletContent is not read at all; the chiclet comes from defaults instead
        // of the loaded points.
        if (isDebugEnabled) {
            // takeIf yields null when rewards are disabled, so the debug chiclet is hidden in that
            // case.
            val pointsChicletVS: PointsChicletState? = PointsChicletState.withDefaults()
                .takeIf { loyaltyConfiguration.rewardsConfiguration.rewardsEnabled }

            // The text is the debug message followed by the literal suffix in the template,
            // trimmed of common indentation.
            val debugInfo = SwiftlyTextViewState(
                semanticText = SemanticText.Raw(
                    """
                ${currentState.commonState.debugMessage} && walletContent == null
                        """.trimIndent()
                ),
                typography = SemanticTypography.BodyRegular,
                color = SemanticColor.LayoutOnSurface
            )

            // Returning here means the normal mapping below never runs when debug mode is on.
            return WalletV2ViewState(
                commonViewState = baseState,
                pointsBalanceChicletViewState = pointsChicletVS,
                debugTextView = debugInfo
            )

        } else {
            // Map points from wallet (null = no points available)
            val clickablePointsChicletState = currentState.walletContent?.points?.let { pointsBalance ->
                val stringProvider = stringResolver
                // The raw points value is converted to a string first and then formatted with the
                // shared number formatter and string provider before going into the balance text.
                val pointsBalanceText = pointsBalance.points.toString().formatPoints(
                    viewModelDependencies.formatters.numberFormatter,
                    stringProvider
                )

                // Uses the same two conditions as handleIntent, so the chevron and click handler
                // appear exactly when a click can produce an event.
                val hasAction = pointsBalance.usesBrightwayPoints || pointsBalance.pointsDashboardExternalUrl != null
                // Without an action the chevron is null, so a non-clickable chiclet shows no
                // arrow.
                val mappedChicletChevronIcon = if (hasAction) SemanticIcon.ArrowRight else null

                // The badge image is a fixed semantic image and does not depend on the balance.
                val icon = SwiftlyImageSource.Semantic(
                    BadgeType.ChicletPointsBalance
                )

                // The return@run null exits make the expiry detail appear only when both the
                // expiring amount and its date are present; if either is null, there is no expiry
                // line.
                val expiryDetail = run {
                    val expiringPoints = pointsBalance.expiringPoints ?: return@run null
                    val expiringPointsExpiryDate = pointsBalance.expiringPointsExpiryDate ?: return@run null

                    // The expiring amount goes through toInt before it is placed in the text
                    // parameter.
                    val intPointsValue = expiringPoints.toInt()
                    // The date is formatted as DateMonthYear in the device's current system time
                    // zone, so the same instant can show a different day on devices in different
                    // zones.
                    val formattedDate = viewModelDependencies.formatters.dateTimeFormatter.format(
                        expiringPointsExpiryDate,
                        DateFormat.DateMonthYear,
                        TimeZone.currentSystemDefault()
                    )

                    // The detail text fills the expiry string resource with the whole-number
                    // amount; the formatted date goes in as raw text.
                    ProductDetailState.Expiry(
                        detailText = SemanticText.FormattedRes(
                            resource = StringResourceKey.wallet_points_chiclet_expiry_text,
                            params = listOf(intPointsValue.toString())
                        ),
                        expiryText = SemanticText.Raw(formattedDate)
                    )
                }

                // When hasAction is false, onClick is null, so onPointsChicletClicked is only
                // reachable for points that have a Brightway system or an external URL.
                PointsChicletState(
                    title = SemanticText.FormattedRes(
                        resource = StringResourceKey.wallet_points_chiclet_balance_text,
                        params = listOf(pointsBalanceText)
                    ),
                    chevronIcon = mappedChicletChevronIcon,
                    icon = icon,
                    expiryDetail = expiryDetail,
                    onClick = if (hasAction) this::onPointsChicletClicked else null
                )
            }

            // The non-debug branch also builds a debug text; string templates render missing
            // values as "null", so a disabled feature's count shows as null.
            val debugInfo = SwiftlyTextViewState(
                semanticText = SemanticText.Raw(
"""
    usesBrightwayPoints = ${currentState.walletContent?.points?.usesBrightwayPoints}
    pointsDashboardExternalUrl = ${currentState.walletContent?.points?.pointsDashboardExternalUrl}
    clippedCouponsCount = ${currentState.clippedCouponsCount}
    clippedRebatesCount = ${currentState.clippedRebatesCount}
    addedRewardsCount = ${currentState.addedRewardsCount}
    activatedChallengesCount = ${currentState.activatedChallengesCount}
        """.trimIndent()),
                typography = SemanticTypography.BodyRegular,
                color = SemanticColor.LayoutOnSurface
            )

            // The chiclet is null when walletContent or its points are null, which leaves the
            // screen without a balance chiclet.
            return WalletV2ViewState(
                commonViewState = baseState,
                pointsBalanceChicletViewState = clickablePointsChicletState,
                debugTextView = debugInfo
            )
        }
    }

    // MARK: - Action Handlers

    /**
     * Handles the points chiclet click by dispatching the corresponding screen action.
     */
    private fun onPointsChicletClicked(chicketId: String) {
        // The chiclet id argument is not used; the click only posts OnPointsChicletClicked, which
        // handleIntent turns into an external event.
        sendIntent(PointsScreenAction.OnPointsChicletClicked)
    }

    // MARK: - Load Data Result

    private data class LoadDataResult(
        val walletContent: WalletContent,
        val clippedCouponsCount: Int?,
        val clippedRebatesCount: Int?,
        val addedRewardsCount: Int?,
        val activatedChallengesCount: Int?
    )
}
