package com.caltano.platform.ui.loyalty.quanotia.widget

import badges.BadgeType
import app.composite.CompositeViewModel
import cpgofferslist.QuanoTiaListChild
import cpgofferswidget.AdsRepository
import cpg.offers.widget.QuanoTiaListCompositeWidgetModelState
import cpgofferswidget.BraleVoApi
import dispatcher.SingleThreadDispatcher
import rewardpoints.RewardPointsInteractor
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
    QuanoTiaListCompositeWidgetViewState,
    QuanoTiaWidgetAction,
    QuanoTiaListCompositeWidgetExternalEvent,
    >(listOf(quanoTiaListViewModel), singleThreadDispatcher, viewModelDependencies, AdsRepository()),
    BraleVoApi {

    /**
     * This goes through dispatchAction so the state change runs in handleAction on the reducer
     * dispatcher rather than on the caller.
     */
    private fun onHelpPressed() {
        dispatchAction(QuanoTiaWidgetAction.OnHelpPressed)
    }

    /**
     * Also fired by the sheet's dismiss callback, so handleAction must accept it when the sheet is
     * already hidden.
     */
    private fun onSheetDismissed() {
        dispatchAction(QuanoTiaWidgetAction.OnSheetDismissed)
    }

    /**
     * The when has no else branch, so child events of any other type are dropped without being
     * forwarded.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is QuanoTiaListExternalEvent.DidPressCpgOffer -> {
                // Child offer presses never carry errors here, so errors is always an empty list.
                emitExternalEvent(
                    QuanoTiaListCompositeWidgetExternalEvent.DidSelectOffer(
                        offerData = externalEvent.offerData,
                        errors = emptyList(),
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
     * pointsBalance is written only inside flatMapSuspend, so the header changes only when a
     * balance arrives; forceRefresh is passed through as forceFetch.
     */
    override suspend fun fetchData(forceRefresh: Boolean) =
        rewardPointsInteractor.getRewardPointsBalance(
            forceFetch = forceRefresh,
        ).flatMapSuspend { rewardPointsBalance ->
            updateState {
                it.copy(pointsBalance = rewardPointsBalance.pointsBalance)
            }
        }

    override fun mapArguments(
        child: ChildKey,
        args: QuanoTiaListCompositeWidgetArguments
    ): ScreenArguments {
        // Only one child is passed to the superclass, so any other key is a wiring error and fails
        // at once.
        if (child != justOneChildKey) throw IllegalArgumentException("Unknown child $child")

        // Each widget argument maps one-to-one to a list argument; lat, long and usaState are
        // passed through unchanged.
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

    override suspend fun handleAction(
        state: QuanoTiaListCompositeWidgetModelState,
        action: QuanoTiaWidgetAction,
    ) {
        when (action) {
            // shouldShowHelpSheet is the only state these actions touch; setting it twice has no
            // further effect.
            QuanoTiaWidgetAction.OnHelpPressed -> updateState { it.copy(shouldShowHelpSheet = true) }

            QuanoTiaWidgetAction.OnSheetDismissed -> updateState { it.copy(shouldShowHelpSheet = false) }
        }
    }

    override fun buildViewState(
        currentState: QuanoTiaListCompositeWidgetModelState
    ): QuanoTiaListCompositeWidgetViewState {
        val rewardsConfiguration = viewModelDependencies.appConfigurationProvider.getAppConfiguration().rewardsConfiguration
        // This is read on every build, so a change to displayPoints takes effect on the next view
        // state without refetching.
        val displayPoints = rewardsConfiguration.displayPoints

        // The help sheet and its content are both null unless shouldShowHelpSheet is set, so they
        // appear and disappear together.
        return QuanoTiaListCompositeWidgetViewState(
            commonViewState = CommonViewStateMapper.toCommonViewState(
                viewModel = this@QuanoTiaListCompositeWidget,
                currentState = currentState,
                stringProvider = viewModelDependencies.stringProvider,
            ),
            rewardsPointsHeader = currentState.pointsBalance
                ?.toInt()
                ?.let { points ->
                    viewModelDependencies.stringProvider
                        .getFormattedString(
                            StringResourceKey.verticals_deals_list_header,
                            points.toString()
                        )
                        .let { formattedPointsBalance ->
                            SwiftlyHeadlineViewState.TrailingIcon(
                                subtitle = formattedPointsBalance,
                                icon = SemanticIcon.Help,
                            )
                        }
                }
                // If rewards config disallows displaying, remove from ViewState.
                .takeIf { displayPoints },

            bottomSheetViewState = SwiftlyBottomSheetViewState(
                "",
                headline = viewModelDependencies.stringProvider.getString(
                    StringResourceKey.deals_point_based_program_about_title
                ),
                closeButtonViewState = SwiftlyCloseButtonViewState(
                    type = SwiftlyCloseButtonType.OnLight,
                    onPress = this::onHelpPressed
                ),
                onBottomSheetDismiss = this::onSheetDismissed,
            ).takeIf { currentState.shouldShowHelpSheet },

            sheetContent = QuanoTiaListBottomSheetContentWrapper(
                image = SwiftlyImageViewState(
                    src = SwiftlyImageSource.Semantic(
                        semantic = BadgeType.SwiftlyCouponImage,
                    ),
                    sizeScale = TypeScale.XLarge,
                    contentDescription = "",
                ),
                headline = SwiftlyHeadlineViewState.Simple(
                    title = viewModelDependencies.stringProvider.getString(
                        StringResourceKey.deals_point_based_program_about_subtitle
                    ),
                ),
                text = SwiftlyTextViewState(
                    "",
                    text = viewModelDependencies.stringProvider.getString(
                        StringResourceKey.deals_point_based_program_about_content
                    ),
                    textSemanticFont = SemanticTypography.BodyRegular,
                    textColor = SemanticColor.LayoutOnSurface,
                ),
                cta = SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(
                        title = viewModelDependencies.stringProvider.getString(
                            StringResourceKey.deals_point_based_program_about_cta
                        ),
                    ),
                    variant = ChipVariant.Primary,
                    status = AsyncStatus.Active,
                    width = CardHeight.Tall,
                ),
            ).takeIf { currentState.shouldShowHelpSheet },
        )
    }

    /**
     * mapArguments compares against this key, so it must stay the same instance given to the
     * superclass list.
     */
    override val justOneChildKey: QuanoTiaListChild
        get() = quanoTiaListViewModel

    /**
     * Always true, so fetchData is never skipped for this widget.
     */
    override fun isFetchEnabled(): Boolean = true
}
