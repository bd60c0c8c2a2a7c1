/*
 * Hosts an interstitial ad screen whose only child is an AdsViewModel. createChildArgs gives that
 * child a fixed Splash interstitial request, and ad events arriving in handleEvent drive the rest.
 * A load success sets isInterstitialAdLoaded, which buildViewState uses to hide the logo and the
 * environment label. Select and complete events are sent outward as AdUiEvent values. Completion
 * also sets a flag that stops later onStart calls from reaching the base class. In internal
 * builds, setArguments records the service environment that the label shows.
 */
package com.caltano.platform.presentation.ads

import ads.state.AdsScreenContract
import ads.state.AdsViewModel
import ads.state.InterstitialAdModelState
import ads.state.InterstitialAdViewState
import app.analytics.events.ScreenName
import app.ad.events.AdEvent
import app.composite.CompositeViewModel
import app.outcome.Result2
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelAction
import app.viewmodel.ViewModelDependencies
import dispatchers.SingleThreadDispatcher
import adformat.AdFormat
import com.caltano.platform.framework.config.PackageConfiguration
import com.caltano.platform.framework.config.TenantConfiguration
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.ui.componentCore.SemanticTypography
import com.caltano.platform.ui.componentCore.SwiftlyLogoType
import com.caltano.platform.ui.componentCore.SwiftlyLogoViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.ViewIdentifier

class AdsScreenViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    val adsViewModel: AdsViewModel,
) : CompositeViewModel<ScreenArguments, InterstitialAdModelState, ViewModelAction, InterstitialAdViewState>(
    children = listOfNotNull(adsViewModel),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    initialState = InterstitialAdModelState()
), AdsScreenContract {

    /**
     * Set once the ad completes and never reset, so every onStart after that returns early.
     */
    private var adCompleted = false

    private val packageConfiguration: PackageConfiguration get() = viewModelDependencies.appConfigurationProvider.packageConfiguration
    private val tenantConfiguration: TenantConfiguration get() = viewModelDependencies.appConfigurationProvider.tenantConfiguration

    // The base's members under the names this screen calls them by.
    private fun updateModel(reducer: InterstitialAdModelState.() -> InterstitialAdModelState) = updateState { it.reducer() }
    private fun dispatchUiEvent(event: ExternalEvent) = sendExternalEvent(event)

    // The screen loads nothing itself; its ad child loads the interstitial.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    /**
     * Intents are ignored, and state here changes only through the ad events handled below.
     */
    override suspend fun handleIntent(
        currentState: InterstitialAdModelState,
        action: ViewModelAction
    ) {
    }

    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is AdEvent.DidAdLoadSuccess -> {
                // Turning this flag on makes buildViewState drop both the loading logo and the
                // environment label.
                updateModel { copy(isInterstitialAdLoaded = true) }
            }
            is AdEvent.DidSelectAd -> {
                // Re-sends the selection under this package's own event type, with the same name,
                // target and type.
                dispatchUiEvent(
                    event = AdUiEvent.DidSelectAd(
                        externalEvent.adActionName,
                        externalEvent.adActionTarget,
                        externalEvent.adActionType
                    )
                )
            }
            is AdEvent.DidCompleteAd -> {
                // Recorded before the completion event goes out, and checked later by onStart.
                adCompleted = true
                dispatchUiEvent(AdUiEvent.DidCompleteAd)
            }
            else -> {
                // no-op
            }
        }
    }

    override fun setArguments(args: ScreenArguments) {
        // Base arguments are applied first. Only internal builds then copy in the tenant's service
        // environment, so other builds keep the model's initial value.
        super.setArguments(args)
        if (packageConfiguration.isInternalBuild) {
            updateModel {
                copy(
                    serviceEnvironment = tenantConfiguration.serviceEnvironment
                )
            }
        }
    }

    override fun onStart() {
        // After completion, the base start logic is skipped.
        if (adCompleted) {
            return
        }
        super.onStart()
    }

    override fun createChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments {
        return when (child) {
            // The one known child always gets the same Splash interstitial request with
            // forceReload false, so the incoming args are not used.
            adsViewModel -> {
                AdsArguments.AdsRequest(
                    adScreenName = ScreenName.Splash,
                    adPlacementId = AdFormat.Interstitial,
                    forceReload = false
                )
            }
            else -> {
                // Any other child key throws, because no arguments are defined for it.
                throw IllegalArgumentException("Unknown child $child")
            }
        }
    }

    override fun buildViewState(currentState: InterstitialAdModelState): InterstitialAdViewState {
        val commonViewState: CommonViewState = CommonViewStateMapper.toCommonViewState(
            viewModel = this,
            currentState = currentState,
            stringProvider = viewModelDependencies.stringProvider,
        )
        // For example, before a load success the view shows the large logo, and once
        // isInterstitialAdLoaded is true, both logo and label become null.
        val loading = if (currentState.isInterstitialAdLoaded) null else {
            SwiftlyLogoViewState(logoType = SwiftlyLogoType.Large)
        }
        val debug = if (currentState.isInterstitialAdLoaded) null else {
            // The label appears only while the ad is still loading and an environment was
            // recorded, and it shows the environment's name as raw text.
            currentState.serviceEnvironment?.let { env ->
                SwiftlyTextViewState(
                    id = ViewIdentifier.EnvironmentLabel.id,
                    semanticText = SemanticText.Raw(env.name),
                    typography = SemanticTypography.BodyMedium,
                    color = SemanticColor.TextInputTextColor
                )
            }
        }
        return InterstitialAdViewState(
            commonViewState = commonViewState,
            commonScreenViewState = CommonScreenViewState(),
            logoViewState = loading,
            environment = debug,
        )
    }
}
