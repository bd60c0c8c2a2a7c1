/*
 * Wraps a single offer-list child view model, loads the user's reward points balance for a header,
 * and shows or hides a help bottom sheet. The UI callbacks onHelpPressed and onSheetDismissed
 * become actions through sendIntent. handleIntent then flips shouldShowHelpSheet in the model
 * state, and buildViewState turns that state into the header, the sheet and the sheet's content.
 * Events coming up from the child are re-emitted as this widget's own external events, and
 * mapArguments translates the widget's arguments into the child's arguments. The initial state
 * passed to the base class starts with the help sheet hidden.
 */
package com.caltano.platform.ui.loyalty.quanotia.widget

import com.caltano.platform.resources.images.SemanticImage
import app.composite.CompositeViewModel
import quanotia.QuanoTiaListContract as QuanoTiaListChild
import cpgofferswidget.QuanoTiaListCompositeContract
import cpg.offers.widget.QuanoTiaListCompositeWidgetModelState
import dispatchers.SingleThreadDispatcher
import app.rewardpoints.RewardPointsInteractor
import app.strings.StringResourceKey
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.AsyncStatus
import com.caltano.platform.ui.componentCore.CardHeight
import com.caltano.platform.ui.componentCore.ChipVariant
import com.caltano.platform.ui.componentCore.SemanticTypography
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyCloseButtonType
import com.caltano.platform.ui.componentCore.SwiftlyCloseButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.TypeScale
import com.caltano.platform.ui.loyalty.quanotia.QuanoTiaListArguments
import com.caltano.platform.ui.loyalty.quanotia.QuanoTiaListExternalEvent

/**
 * Composite ViewModel for an Offers List.
 *
 * @param quanoTiaListViewModel is the nested [QuanoTiaList].
 * @param rewardPointsInteractor used to load user points into the header.
 * @param singleThreadDispatcher is used for running reducer.
 */
internal class QuanoTiaListCompositeWidget(
    private val quanoTiaListViewModel: QuanoTiaListChild,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val rewardPointsInteractor: RewardPointsInteractor,
) : CompositeViewModel<
    QuanoTiaListCompositeWidgetArguments,
    QuanoTiaListCompositeWidgetModelState,
    QuanoTiaWidgetAction,
    QuanoTiaListCompositeWidgetViewState,
    >(listOf(quanoTiaListViewModel), singleThreadDispatcher, viewModelDependencies, QuanoTiaListCompositeWidgetModelState(shouldShowHelpSheet = false)),
    QuanoTiaListCompositeContract {

    /**
     * Goes through dispatchAction instead of updating state directly, so the change happens in
     * handleIntent as an OnHelpPressed action.
     */
    override fun onHelpPressed() {
        dispatchAction(QuanoTiaWidgetAction.OnHelpPressed)
    }

    /**
     * buildViewState wires this method as both the close button's click and the sheet's
     * onDismissRequest, so either path hides the sheet through the same action.
     */
    override fun onSheetDismissed() {
        dispatchAction(QuanoTiaWidgetAction.OnSheetDismissed)
    }

    /**
     * Translates the child's events into this widget's events. The when has no else branch, so any
     * other ExternalEvent type is dropped without being forwarded.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is QuanoTiaListExternalEvent.DidPressCpgOffer -> {
                // The child's event carries only offer data, so the UPC list sent upward is always
                // empty.
                emitExternalEvent(
                    QuanoTiaListCompositeWidgetExternalEvent.DidSelectOffer(
                        offerData = externalEvent.offerData,
                        upcs = emptyList(),
                    )
                )
            }

            is QuanoTiaListExternalEvent.DidSelectRedeemedQuanoTia -> {
                emitExternalEvent(
                    QuanoTiaListCompositeWidgetExternalEvent.DidSelectRedeemedQuanoTiaList,
                )
            }
        }
    }

    /**
     * Passes forceRefresh through as force, chains a state update that stores pointsBalance after
     * the fetch via flatMapSuspend, and maps the final result to Unit. Callers therefore get only
     * the outcome and never the balance value.
     */
    override suspend fun fetchData(forceRefresh: Boolean) =
        rewardPointsInteractor.fetchBalance(
            force = forceRefresh,
        ).flatMapSuspend { rewardPointsBalance ->
            updateState {
                it.copy(pointsBalance = rewardPointsBalance.pointsBalance)
            }
        }.map { }

    /**
     * Casts args without checking its type, so arguments of any other type throw
     * ClassCastException here.
     */
    override fun createChildArgs(child: ChildKey, args: ScreenArguments) = mapArguments(child, args as QuanoTiaListCompositeWidgetArguments)

    fun mapArguments(
        child: ChildKey,
        args: QuanoTiaListCompositeWidgetArguments
    ): ScreenArguments {
        // Only the child returned by justOneChildKey is accepted; any other key throws
        // IllegalArgumentException.
        if (child != justOneChildKey) throw IllegalArgumentException("Unknown child $child")

        // Maps each widget argument variant one-to-one onto the child's variant, copying any
        // payload. For example, ByUsaState keeps its usaState, and ByLatLong keeps both lat and
        // long.
        return when (args) {
            QuanoTiaListCompositeWidgetArguments.All -> QuanoTiaListArguments.All
            QuanoTiaListCompositeWidgetArguments.Redeemed -> QuanoTiaListArguments.Redeemed
            is QuanoTiaListCompositeWidgetArguments.ByLatLong -> QuanoTiaListArguments.ByLatLong(
                lat = args.lat,
                long = args.long,
            )

            is QuanoTiaListCompositeWidgetArguments.ByUsaState -> QuanoTiaListArguments.ByUsaState(
                usaState = args.usaState,
            )
        }
    }

    override suspend fun handleIntent(
        state: QuanoTiaListCompositeWidgetModelState,
        action: QuanoTiaWidgetAction,
    ) {
        // The state parameter is not read; each branch changes the current state through
        // updateState by copying it with only shouldShowHelpSheet changed.
        when (action) {
            QuanoTiaWidgetAction.OnHelpPressed -> updateState { it.copy(shouldShowHelpSheet = true) }

            QuanoTiaWidgetAction.OnSheetDismissed -> updateState { it.copy(shouldShowHelpSheet = false) }
        }
    }

    override fun buildViewState(
        currentState: QuanoTiaListCompositeWidgetModelState
    ): QuanoTiaListCompositeWidgetViewState {
        // The configuration is read on every build, so displayPoints takes effect on the next
        // rendered state.
        val rewardsConfiguration = viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.rewardsConfiguration
        val displayPoints = rewardsConfiguration.displayPoints

        // The header, the sheet and the sheet content may each be null. The header is null when
        // there is no balance yet or when displayPoints is false. The sheet and its content are
        // null unless shouldShowHelpSheet is true. The balance goes through toInt and then
        // toString before being formatted into the header string; for example, a balance of 1500
        // is passed as "1500" to verticals_deals_list_header.
        return QuanoTiaListCompositeWidgetViewState(
            commonViewState = CommonViewStateMapper.toCommonViewState(
                viewModel = this@QuanoTiaListCompositeWidget,
                currentState = currentState,
                stringProvider = viewModelDependencies.stringProvider,
            ),
            pointsBalanceViewState = currentState.pointsBalance
                ?.toInt()
                ?.let { points ->
                    viewModelDependencies.stringProvider
                        .getFormattedString(
                            StringResourceKey.verticals_deals_list_header,
                            points.toString()
                        )
                        .let { formattedPointsBalance ->
                            SwiftlyHeadlineViewState.TrailingIcon(
                                title = formattedPointsBalance,
                                iconTrailing = SemanticIcon.Help,
                            )
                        }
                }
                // If rewards config disallows displaying, remove from ViewState.
                .takeIf { displayPoints },

            bottomSheetViewState = SwiftlyBottomSheetViewState(
                "",
                title = viewModelDependencies.stringProvider.getString(
                    StringResourceKey.deals_point_based_program_about_title
                ),
                closeButton = SwiftlyCloseButtonViewState(
                    buttonType = SwiftlyCloseButtonType.OnLight,
                    clickAction = this::onSheetDismissed
                ),
                onDismissRequest = this::onSheetDismissed,
            ).takeIf { currentState.shouldShowHelpSheet },

            bottomSheetContent = QuanoTiaListBottomSheetContentWrapper(
                brandImage = SwiftlyImageViewState(
                    source = SwiftlyImageSource.Semantic(
                        semanticImage = SemanticImage.SwiftlyCouponImage,
                    ),
                    size = TypeScale.XLarge,
                ),
                titleHeadline = SwiftlyHeadlineViewState.Simple(
                    title = viewModelDependencies.stringProvider.getString(
                        StringResourceKey.deals_point_based_program_about_subtitle
                    ),
                ),
                content = SwiftlyTextViewState(
                    "",
                    text = viewModelDependencies.stringProvider.getString(
                        StringResourceKey.deals_point_based_program_about_content
                    ),
                    typography = SemanticTypography.BodyRegular,
                    color = SemanticColor.LayoutOnSurface,
                ),
                ctaButton = SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(
                        text = viewModelDependencies.stringProvider.getString(
                            StringResourceKey.deals_point_based_program_about_cta
                        ),
                    ),
                    style = ChipVariant.Primary,
                    state = AsyncStatus.Active,
                    height = CardHeight.Tall,
                ),
            ).takeIf { currentState.shouldShowHelpSheet },
        )
    }

    /**
     * The key is the child view model itself, the same instance given to the base class in listOf,
     * so mapArguments compares against this object.
     */
    override val justOneChildKey: QuanoTiaListChild
        get() = quanoTiaListViewModel

    /**
     * Always returns true, so fetching is never disabled for this widget.
     */
    fun isFetchEnabled(): Boolean = true

    /**
     * Narrows sendIntent to this widget's action type.
     */
    private fun dispatchAction(action: QuanoTiaWidgetAction) = sendIntent(action)

    /**
     * Narrows sendExternalEvent so that only this widget's own external event types can be sent.
     */
    private fun emitExternalEvent(event: QuanoTiaListCompositeWidgetExternalEvent) = sendExternalEvent(event)
}
