package com.caltano.platform.presentation.ads

import ads.state.AdsArgs
import ads.state.AdsAction
import ads.state.AdsScreenContract
import ads.state.AdsStateFactory
import adsstate.AdsViewModel
import ads.state.InterstitialAdModelState
import ads.state.InterstitialAdViewState
import app.analytics.events.ScreenName
import app.ad.events.AdEvent
import app.composite.CompositeViewModel
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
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
) : CompositeViewModel<AdsArgs, InterstitialAdModelState, AdsAction, InterstitialAdViewState>(
    children = listOfNotNull(adsViewModel),
    singleThreadDispatcher = singleThreadDispatcher,
    dependencies = viewModelDependencies,
    defaultState = AdsStateFactory
), AdsScreenContract {

    /**
     * Set only when DidCompleteAd arrives and never reset here, so onStart skips its start work
     * for the rest of this instance's life.
     */
    private var adCompleted = false

    private val packageConfiguration: PackageConfiguration get() = viewModelDependencies.appConfigurationProvider.packageConfiguration
    private val tenantConfiguration: TenantConfiguration get() = viewModelDependencies.appConfigurationProvider.tenantConfiguration

    override suspend fun reduce(
        currentState: InterstitialAdModelState,
        action: AdsAction
    ) {
    }

    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is AdEvent.DidAdLoadSuccess -> {
                // buildScreenState reads this flag; once true, the loading logo and the
                // environment label both become null.
                updateModel { copy(isInterstitialAdLoaded = true) }
            }
            is AdEvent.DidSelectAd -> {
                dispatchUiEvent(
                    event = AdUiEvent.DidSelectAd(
                        externalEvent.adActionName,
                        externalEvent.adActionTarget,
                        externalEvent.adActionType
                    )
                )
            }
            is AdEvent.DidCompleteAd -> {
                // Set before the UI event is dispatched, so the flag is already true for any
                // onStart that follows.
                adCompleted = true
                dispatchUiEvent(AdUiEvent.DidCompleteAd)
            }
            else -> {
                // no-op
            }
        }
    }

    override fun initializeWithArgs(args: AdsArgs) {
        // The base initialisation runs first; the model update below is applied on top of it.
        super.initializeWithArgs(args)
        // Only internal builds copy the service environment into the model; other builds leave the
        // field untouched.
        if (packageConfiguration.isInternalBuild) {
            updateModel {
                copy(
                    serviceEnvironment = tenantConfiguration.serviceEnvironment
                )
            }
        }
    }

    override fun onStart() {
        // After the ad completed, super.onStart() is skipped, so the base start work does not run
        // again.
        if (adCompleted) {
            return
        }
        super.onStart()
    }

    override fun createChildArguments(child: ChildKey, args: AdsArgs): ScreenArguments {
        return when (child) {
            // adsViewModel is the only child passed to the base class; any other key throws.
            adsViewModel -> {
                // The request is fixed to the Splash screen and the Interstitial placement without
                // forced reload; args is not used.
                AdsArguments.AdsRequest(
                    adScreenName = ScreenName.Splash,
                    adPlacementId = AdFormat.Interstitial,
                    forceReload = false
                )
            }
            else -> {
                throw IllegalArgumentException("Unknown child $child")
            }
        }
    }

    override fun buildScreenState(currentState: InterstitialAdModelState): InterstitialAdViewState {
        val commonViewState: CommonViewState = CommonViewStateMapper.toCommonViewState(
            childViewModel = this,
            currentModelState = currentState,
            stringProvider = viewModelDependencies.stringProvider,
        )
        val loading = if (currentState.isInterstitialAdLoaded) null else {
            SwiftlyLogoViewState(type = SwiftlyLogoType.Large)
        }
        val debug = if (currentState.isInterstitialAdLoaded) null else {
            // The label appears only when serviceEnvironment is non-null, which the code here sets
            // only in internal builds.
            currentState.serviceEnvironment?.let { env ->
                SwiftlyTextViewState(
                    id = ViewIdentifier.EnvironmentLabel.id,
                    value = SemanticText.Raw(env.name),
                    typography = SemanticTypography.BodyMedium,
                    color = SemanticColor.TextInputTextColor
                )
            }
        }
        return InterstitialAdViewState(
            common = commonViewState,
            shared = CommonScreenViewState(),
            loading = loading,
            debug = debug,
        )
    }
}
