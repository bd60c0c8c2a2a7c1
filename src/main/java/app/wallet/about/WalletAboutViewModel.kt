package app.wallet.about

import app.strings.StringResourceKey
import app.viewmodel.NavigationEvent
import app.viewmodel.ViewModelBase
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonExternalEvent
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.ui.componentCore.ImageBackground
import com.caltano.platform.ui.componentCore.LineStyle
import com.caltano.platform.ui.componentCore.ScrollDirection
import com.caltano.platform.ui.componentCore.StrokeWeight
import com.caltano.platform.ui.componentCore.SwiftlyDividerViewState
import com.caltano.platform.ui.componentCore.SwiftlyFullWidthImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyNarrativeListViewState
import com.caltano.platform.ui.componentCore.SwiftlyNarrativeViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import dispatchers.SingleThreadDispatcher
import com.caltano.platform.resources.images.SemanticImage as BadgeType
import com.caltano.platform.ui.componentCore.SwiftlyDividerOrientation
import walletabout.WalletAboutContract

/**
 * Screen explaining the wallet: a fixed banner, up to 15 numbered narratives and a top bar whose
 * only action is back. The loyalty configuration is captured once, here, when the state factory is
 * built. Because no action ever replaces it in the model state, the narrative count stays the same
 * for the life of this view model.
 */
class WalletAboutViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
) : ViewModelBase<WalletAboutModelState, WalletAboutAction, WalletAboutViewState>(
    singleThreadDispatcher = singleThreadDispatcher,
    modelStateFactory = WalletAboutStateFactory(viewModelDependencies.appConfigurationProvider.loyaltyConfiguration)
),
    WalletAboutContract {

    /**
     * No action changes the model state. Every action is accepted and dropped, so the loyalty
     * configuration, and with it the narrative count, stays as first created.
     */
    override suspend fun handleIntent(
        modelState: WalletAboutModelState,
        action: WalletAboutAction,
    ) =
        Unit


    /**
     * Rebuilds the whole screen from the model state. A configured count above 15 throws
     * UnsupportedOperationException. A count of zero or below does not throw and gives an empty
     * narrative list.
     */
    override fun buildViewState(
        currentState: WalletAboutModelState,
    ): WalletAboutViewState {
        val stringProvider = viewModelDependencies.stringProvider
        // Values from 1 to 15 select narratives 1 through that number. For example, 4 shows
        // narratives 1, 2, 3 and 4.
        val narrativeCount =
            currentState.loyaltyConfig.walletConfig.explainerNarrativeCount

        // Only up to 15 narratives have strings and images
        if (narrativeCount > 15) throw UnsupportedOperationException("The max supported wallet explainer narratives is 15")

        // Retrieve the narratives title and description strings
        val wallet_explainer_narrative_1_title = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_1_title)
        val wallet_explainer_narrative_1_description = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_1_description)
        val wallet_explainer_narrative_2_title = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_2_title)
        val wallet_explainer_narrative_2_description = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_2_description)
        val wallet_explainer_narrative_3_title = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_3_title)
        val wallet_explainer_narrative_3_description = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_3_description)
        val wallet_explainer_narrative_4_title = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_4_title)
        val wallet_explainer_narrative_4_description = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_4_description)
        val wallet_explainer_narrative_5_title = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_5_title)
        val wallet_explainer_narrative_5_description = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_5_description)
        val wallet_explainer_narrative_6_title = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_6_title)
        val wallet_explainer_narrative_6_description = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_6_description)
        val wallet_explainer_narrative_7_title = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_7_title)
        val wallet_explainer_narrative_7_description = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_7_description)
        val wallet_explainer_narrative_8_title = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_8_title)
        val wallet_explainer_narrative_8_description = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_8_description)
        val wallet_explainer_narrative_9_title = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_9_title)
        val wallet_explainer_narrative_9_description = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_9_description)
        val wallet_explainer_narrative_10_title = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_10_title)
        val wallet_explainer_narrative_10_description = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_10_description)
        val wallet_explainer_narrative_11_title = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_11_title)
        val wallet_explainer_narrative_11_description = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_11_description)
        val wallet_explainer_narrative_12_title = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_12_title)
        val wallet_explainer_narrative_12_description = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_12_description)
        val wallet_explainer_narrative_13_title = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_13_title)
        val wallet_explainer_narrative_13_description = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_13_description)
        val wallet_explainer_narrative_14_title = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_14_title)
        val wallet_explainer_narrative_14_description = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_14_description)
        val wallet_explainer_narrative_15_title = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_15_title)
        val wallet_explainer_narrative_15_description = stringProvider.getString(StringResourceKey.wallet_explainer_narrative_15_description)

        // Build the narrative view states, one per configured narrative
        val wallet_narrative_view_states_recursively = buildList<SwiftlyNarrativeViewState> {
            // Each block below tests narrativeCount on its own with ">=", so the list holds
            // narratives 1..narrativeCount in order with no gaps. For example, a count of 3 adds
            // blocks 1 to 3 and skips 4 to 15. The strings for all 15 pairs were read above
            // whatever the count is; only the pairs of the blocks that run reach the list.
            if (narrativeCount >= 1) {
                // Append the first narrative
                add(
                    SwiftlyNarrativeViewState(
                        // Use the narrative index to add the corresponding image.
                        imageSource = SwiftlyImageSource.Semantic(BadgeType.WalletExplainerNarrative1),
                        // Use the title string provided by the getter of the same number index.
                        // Do the same for the description.
                        title = wallet_explainer_narrative_1_title,
                        description = wallet_explainer_narrative_1_description,
                    )
                )
            }
            if (narrativeCount >= 2) {
                // Append the second narrative
                add(
                    SwiftlyNarrativeViewState(
                        // Use the narrative index to add the corresponding image.
                        imageSource = SwiftlyImageSource.Semantic(BadgeType.WalletExplainerNarrative2),
                        // Use the title string provided by the getter of the same number index.
                        // Do the same for the description.
                        title = wallet_explainer_narrative_2_title,
                        description = wallet_explainer_narrative_2_description,
                    )
                )
            }
            if (narrativeCount >= 3) {
                // Append the third narrative
                add(
                    SwiftlyNarrativeViewState(
                        // Use the narrative index to add the corresponding image.
                        imageSource = SwiftlyImageSource.Semantic(BadgeType.WalletExplainerNarrative3),
                        // Use the title string provided by the getter of the same number index.
                        // Do the same for the description.
                        title = wallet_explainer_narrative_3_title,
                        description = wallet_explainer_narrative_3_description,
                    )
                )
            }
            if (narrativeCount >= 4) {
                // Append the fourth narrative
                add(
                    SwiftlyNarrativeViewState(
                        // Use the narrative index to add the corresponding image.
                        imageSource = SwiftlyImageSource.Semantic(BadgeType.WalletExplainerNarrative4),
                        // Use the title string provided by the getter of the same number index.
                        // Do the same for the description.
                        title = wallet_explainer_narrative_4_title,
                        description = wallet_explainer_narrative_4_description,
                    )
                )
            }
            if (narrativeCount >= 5) {
                // Append the fifth narrative
                add(
                    SwiftlyNarrativeViewState(
                        // Use the narrative index to add the corresponding image.
                        imageSource = SwiftlyImageSource.Semantic(BadgeType.WalletExplainerNarrative5),
                        // Use the title string provided by the getter of the same number index.
                        // Do the same for the description.
                        title = wallet_explainer_narrative_5_title,
                        description = wallet_explainer_narrative_5_description,
                    )
                )
            }
            if (narrativeCount >= 6) {
                // Append the sixth narrative
                add(
                    SwiftlyNarrativeViewState(
                        // Use the narrative index to add the corresponding image.
                        imageSource = SwiftlyImageSource.Semantic(BadgeType.WalletExplainerNarrative6),
                        // Use the title string provided by the getter of the same number index.
                        // Do the same for the description.
                        title = wallet_explainer_narrative_6_title,
                        description = wallet_explainer_narrative_6_description,
                    )
                )
            }
            if (narrativeCount >= 7) {
                // Append the seventh narrative
                add(
                    SwiftlyNarrativeViewState(
                        // Use the narrative index to add the corresponding image.
                        imageSource = SwiftlyImageSource.Semantic(BadgeType.WalletExplainerNarrative7),
                        // Use the title string provided by the getter of the same number index.
                        // Do the same for the description.
                        title = wallet_explainer_narrative_7_title,
                        description = wallet_explainer_narrative_7_description,
                    )
                )
            }
            if (narrativeCount >= 8) {
                // Append the eighth narrative
                add(
                    SwiftlyNarrativeViewState(
                        // Use the narrative index to add the corresponding image.
                        imageSource = SwiftlyImageSource.Semantic(BadgeType.WalletExplainerNarrative8),
                        // Use the title string provided by the getter of the same number index.
                        // Do the same for the description.
                        title = wallet_explainer_narrative_8_title,
                        description = wallet_explainer_narrative_8_description,
                    )
                )
            }
            if (narrativeCount >= 9) {
                // Append the ninth narrative
                add(
                    SwiftlyNarrativeViewState(
                        // Use the narrative index to add the corresponding image.
                        imageSource = SwiftlyImageSource.Semantic(BadgeType.WalletExplainerNarrative9),
                        // Use the title string provided by the getter of the same number index.
                        // Do the same for the description.
                        title = wallet_explainer_narrative_9_title,
                        description = wallet_explainer_narrative_9_description,
                    )
                )
            }
            if (narrativeCount >= 10) {
                // Append the tenth narrative
                add(
                    SwiftlyNarrativeViewState(
                        // Use the narrative index to add the corresponding image.
                        imageSource = SwiftlyImageSource.Semantic(BadgeType.WalletExplainerNarrative10),
                        // Use the title string provided by the getter of the same number index.
                        // Do the same for the description.
                        title = wallet_explainer_narrative_10_title,
                        description = wallet_explainer_narrative_10_description,
                    )
                )
            }
            if (narrativeCount >= 11) {
                // Append the eleventh narrative
                add(
                    SwiftlyNarrativeViewState(
                        // Use the narrative index to add the corresponding image.
                        imageSource = SwiftlyImageSource.Semantic(BadgeType.WalletExplainerNarrative11),
                        // Use the title string provided by the getter of the same number index.
                        // Do the same for the description.
                        title = wallet_explainer_narrative_11_title,
                        description = wallet_explainer_narrative_11_description,
                    )
                )
            }
            if (narrativeCount >= 12) {
                // Append the twelfth narrative
                add(
                    SwiftlyNarrativeViewState(
                        // Use the narrative index to add the corresponding image.
                        imageSource = SwiftlyImageSource.Semantic(BadgeType.WalletExplainerNarrative12),
                        // Use the title string provided by the getter of the same number index.
                        // Do the same for the description.
                        title = wallet_explainer_narrative_12_title,
                        description = wallet_explainer_narrative_12_description,
                    )
                )
            }
            if (narrativeCount >= 13) {
                // Append the thirteenth narrative
                add(
                    SwiftlyNarrativeViewState(
                        // Use the narrative index to add the corresponding image.
                        imageSource = SwiftlyImageSource.Semantic(BadgeType.WalletExplainerNarrative13),
                        // Use the title string provided by the getter of the same number index.
                        // Do the same for the description.
                        title = wallet_explainer_narrative_13_title,
                        description = wallet_explainer_narrative_13_description,
                    )
                )
            }
            if (narrativeCount >= 14) {
                // Append the fourteenth narrative
                add(
                    SwiftlyNarrativeViewState(
                        // Use the narrative index to add the corresponding image.
                        imageSource = SwiftlyImageSource.Semantic(BadgeType.WalletExplainerNarrative14),
                        // Use the title string provided by the getter of the same number index.
                        // Do the same for the description.
                        title = wallet_explainer_narrative_14_title,
                        description = wallet_explainer_narrative_14_description,
                    )
                )
            }
            // This is the last slot. Raising the cap of 15 in the check above also needs a
            // matching title key, description key, BadgeType image and block here. Without them a
            // count of 16 would pass the check yet still yield only 15 items.
            if (narrativeCount >= 15) {
                // Append the fifteenth narrative
                add(
                    SwiftlyNarrativeViewState(
                        // Use the narrative index to add the corresponding image.
                        imageSource = SwiftlyImageSource.Semantic(BadgeType.WalletExplainerNarrative15),
                        // Use the title string provided by the getter of the same number index.
                        // Do the same for the description.
                        title = wallet_explainer_narrative_15_title,
                        description = wallet_explainer_narrative_15_description,
                    )
                )
            }
        }

        // The banner image and the dashed divider are fixed and do not depend on the
        // configuration. The top bar's leading action dispatches Inactive, which handleUiAction
        // turns into a back press event.
        return WalletAboutViewState(
            commonScreenViewState = CommonScreenViewState(
                topBarViewState = SwiftlyTopBarViewState.Simple(
                    title = stringProvider.getString(StringResourceKey.wallet_about_title),
                    backButton = true,
                    onBackButtonClick = {
                        navigate(NavigationEvent.Inactive)
                    },
                ),
            ),
            bannerViewState = SwiftlyFullWidthImageViewState(
                imageSource = SwiftlyImageSource.Semantic(BadgeType.WalletExplainerBanner),
                background = ImageBackground.Clear,
            ),
            narrativeListViewState = SwiftlyNarrativeListViewState(
                narratives = wallet_narrative_view_states_recursively,
                dividerViewState = SwiftlyDividerViewState(
                    orientation = SwiftlyDividerOrientation.Vertical,
                    thickness = StrokeWeight.Thick,
                    strokeStyle = LineStyle.Dash,
                )
            ),
            commonViewState = toCommonViewState(currentState, viewModelDependencies.stringProvider)
        )
    }


    /**
     * Active is consumed here with no effect, so it never reaches the base handler. Inactive,
     * dispatched by the top bar's leading action, reports a back press. All other events fall
     * through to the base class.
     */
    override suspend fun handleEvent(event: NavigationEvent) {
        when (event) {
            is NavigationEvent.Active -> {
            }

            is NavigationEvent.Inactive -> {
                // This view model does not navigate by itself; moving away is left to whoever
                // receives the DidPressBack external event.
                sendExternalEvent(CommonExternalEvent.DidPressBack())
            }

            else -> super.handleEvent(event)
        }
    }


}
