/*
 * Loads and tracks ads for one placement. setArguments stores the request along with an
 * environment label, and it starts a single app-lifecycle collector. fetchData asks BatchSyncApi
 * for ad content and stores it with a flushed token and the API's tag. It then sends AdViewEvent
 * intents, which handleIntent turns into image resolution, analytics logging and outward AdEvents.
 * buildViewState gives the placement mapper callbacks that send intents back into handleIntent. A
 * background transition marks a pending refresh, and onStart runs it. onStop cancels the
 * visibility timers in activeTimers and empties the stored content and adsViewed.
 */
package com.caltano.platform.presentation.ads

import app.ad.events.AdEvent
import adformat.AdFormat
import ads2.BatchSyncApi
import app.ads.AdActionMapper
import app.ads.AdPlacementMapper
import app.ads.AdRequestMapper
import app.ads.AdsUrlMapper
import ads.model.AdContent
import ads.model.SwiftlyAdData
import ads.state.AdImageResolver
import ads.state.AdsModelState
import ads.state.AdsViewModel as AdsViewModelContract
import ads.state.AdsViewState
import app.analytics.events.AdImpressed
import app.analytics.events.AdLoadFailure
import app.analytics.events.AdLoadStart
import app.analytics.events.AdLoadSuccess
import app.analytics.events.AdRequest
import kotlinx.coroutines.Job as CoroutineJob
import dispatchers.SingleThreadDispatcher
import kotlinx.coroutines.delay
import errors.ApiError
import app.core.AppLifecycleMonitor
import app.core.AppState
import app.outcome.Result2
import kotlinx.coroutines.CoroutineScope
import url.IdentifiableURLString
import io.ktor.http.decodeURLPart
import app.viewmodel.ScreenViewState
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.ui.componentCore.AdActionType
import com.caltano.platform.ui.componentCore.AdLoadingStrategy
import com.caltano.platform.ui.componentCore.AdType
import com.caltano.platform.ui.componentCore.SwiftlyAdPlacementViewState
import kotlin.time.Duration.Companion.seconds

/**
 * Starts from the state built by DefaultAdConfig.INSTANCE.createInitialState(), cast to
 * AdsModelState, and exposes the AdsViewModelContract interface to its callers.
 */
class AdsViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val adsInteractor: BatchSyncApi,
    private val adImpressor: AdImageResolver,
    private val appLifecycleMonitor: AppLifecycleMonitor
) :
    DataLoadViewModel<AdsArguments, AdsModelState, AdViewEvent, AdsViewState>(
        singleThreadDispatcher, DefaultAdConfig.INSTANCE.createInitialState() as AdsModelState, viewModelDependencies
    ), AdsViewModelContract {
    companion object {
        /**
         * Holds a Duration of one second, not a millisecond count. onAdViewed passes it straight
         * to delay.
         */
        private val viewTimeoutMs = 1.seconds

        /**
         * Passed as onAdRendered in buildViewState, so render notifications from the mapper are
         * dropped here. OnAdRendered intents come only from onAdImpressed.
         */
        private val ignoreViewedCallback: (String, Boolean) -> Unit = { _, _ -> }
    }

    /**
     * Set false on BACKGROUND and back to true on the first FOREGROUND after that. It is read only
     * inside the collector in observeAppLifecycle.
     */
    private var foreground = true
    /**
     * Stops updateArguments from starting a second collector of appState each time the arguments
     * change.
     */
    private var lifecycleObserved = false
    /**
     * Keyed by ad id. An entry is not removed when its job finishes. A completed ad is therefore
     * never timed again, and its hide events are ignored, until onStop clears the map.
     */
    private val activeTimers = mutableMapOf<String, CoroutineJob?>()
    /**
     * Removed from deeplink targets by parseDeeplink. replace removes every occurrence, not only a
     * leading one.
     */
    private val HTTPS_PREFIX = "https://"
    private val PROTOCOL_RELATIVE_PREFIX = "//"
    /**
     * Captures the value of a clickenc query parameter, up to the next '&' or the end of the
     * string.
     */
    private val CLICK_ENC_REGEX = "clickenc=([^&]+)"
    private val SCHEME_SEPARATOR = "://"

    /**
     * A getter, so each read takes the current adsConfiguration from the provider instead of a
     * copy taken at construction.
     */
    private val adsConfiguration get() = viewModelDependencies.appConfigurationProvider.adsConfiguration

    // The base's members under the names this view model calls them by.
    private fun sendEvent(event: AdViewEvent) = sendIntent(event)

    /**
     * Public entry point for views. Events go through the same sendIntent path as internal events.
     */
    override fun send(event: AdViewEvent) = sendIntent(event)
    private fun emitAdEvent(event: AdEvent) = sendExternalEvent(event)
    private fun launchCoroutine(block: suspend CoroutineScope.() -> Unit) = launch(block)
    private fun launchJob(block: suspend CoroutineScope.() -> Unit) = launchTask(block)
    /**
     * updateState is called before the effect runs. Effects such as fetchData that read
     * currentState, for example the search term, therefore come after the update has been issued.
     */
    private suspend fun updateStateWithEffect(updater: AdsModelState.() -> AdsModelState, effect: suspend () -> Unit) {
        updateState { it.updater() }
        effect()
    }

    /**
     * A search changes only the search term. The current arguments stay, so the next fetch uses
     * the same placement.
     */
    private fun AdsModelState.withLoadedAd(event: AdViewEvent.OnAdSearched): AdsModelState = copy(
        adSearchTerm = event.adSearchTerm
    )

    /**
     * A refresh replaces the arguments and clears any earlier search term, so the forced reload
     * runs without a search filter.
     */
    private fun AdsModelState.withInterstitialAd(event: AdViewEvent.OnAdRefreshed): AdsModelState = copy(
        adsArguments = event.adsArguments,
        adSearchTerm = null
    )

    /**
     * Clearing the flag lets canLoad, and with it isAutoReloadEnabled, become true again.
     */
    private fun AdsModelState.withInactiveState(): AdsModelState = copy(
        shouldRefreshAfterForeground = false
    )

    private fun AdsModelState.withViewed(adId: String): AdsModelState =
        copy(adsViewed = adsViewed + (adId to true))

    /**
     * Removes the ad from adsViewed, the opposite of withViewed. It is used when a pending view
     * timer is cancelled.
     */
    private fun AdsModelState.removeActiveTimer(adId: String): AdsModelState =
        copy(adsViewed = adsViewed - adId)

    private fun AdsModelState.withItems(list: List<IdentifiableURLString>): AdsModelState =
        copy(adImageSources = list)

    private fun AdsModelState.withArguments(
        arguments: AdsArguments?,
        env: String
    ): AdsModelState = copy(
        adsArguments = arguments,
        environment = env
    )

    /**
     * Keeps adImageSources, the arguments and the search term. Only the placement content and the
     * viewed map are reset.
     */
    private fun AdsModelState.clearAdsState(): AdsModelState = copy(
        swiftlyAdPlacement = AdContent.SwiftlyAdEmpty,
        adsViewed = emptyMap()
    )

    /**
     * The token from flush is stored as userId. buildViewState turns a null userId or appInstallId
     * into an empty string.
     */
    private fun AdsModelState.withState(
        content: AdContent,
        accessToken: String?,
        appInstallId: String?
    ): AdsModelState = copy(
        swiftlyAdPlacement = content,
        userId = accessToken,
        appInstallId = appInstallId
    )

    /**
     * Replaces only the error inside commonState. All other common fields are copied unchanged.
     */
    private fun AdsModelState.withCompletedAdCommon(error: ApiError?): AdsModelState = copy(
        commonState = commonState.copy(error = error)
    )

    // No automatic reload while a refresh after returning to the foreground is pending
    private val canLoad: Boolean get() = !currentState.shouldRefreshAfterForeground

    /**
     * The environment label is "TEST" for internal builds and "LIVE" otherwise. The arguments and
     * the label are stored together in one state update.
     */
    fun updateArguments(args: AdsArguments) {
        super.setArguments(args)
        val env = if (viewModelDependencies.appConfigurationProvider.packageConfiguration.isInternalBuild) "TEST" else "LIVE"
        updateState { it.withArguments(args, env) }
        observeAppLifecycle()
    }

    private fun observeAppLifecycle() {
        if (lifecycleObserved) return
        lifecycleObserved = true
        launchCoroutine {
            // Collects for as long as the coroutine launched by launchCoroutine runs.
            appLifecycleMonitor.appState.collect {
                // A FOREGROUND event only flips the local flag. The actual reload waits for
                // onStart, which checks shouldRefreshAfterForeground.
                if (it == AppState.FOREGROUND && !foreground) {
                    foreground = true
                } else if (it == AppState.BACKGROUND) {
                    foreground = false
                    // Marks a pending refresh. This also turns off auto reload through canLoad
                    // until onStart clears it.
                    updateState { it.copy(shouldRefreshAfterForeground = true) }
                }
            }
        }
    }

    /**
     * SwiftlyAd gives one request. For a carousel, only its SwiftlyAd items are kept. Every other
     * content type gives an empty request list. If resolve succeeds, the list is stored and
     * OnAdReceived follows. onAdImpressed is passed as the impression callback.
     */
    private suspend fun fetchAndCollectAds(content: AdContent) {
        val requests = when (content) {
            is AdContent.SwiftlyAd -> listOf(IdentifiableURLString(content.adData.adId, content.adData.url))
            is AdContent.SwiftlyAdCarousel -> content.ads.filterIsInstance<AdContent.SwiftlyAd>().map { IdentifiableURLString(it.adData.adId, it.adData.url) }
            else -> emptyList()
        }
        adImpressor.resolve(requests, ::onAdImpressed)
            .flatMapSuspend { list ->
                updateStateWithEffect({ withItems(list) }) { sendEvent(AdViewEvent.OnAdReceived) }
            }
    }

    /**
     * The click becomes a target and action type before it reaches handleIntent. Video targets go
     * through parseDeeplink with scheme conversion. Banner targets must carry a clickenc value.
     * Any other ad type keeps its target and action as given.
     */
    private fun onAdClicked(
        adId: String,
        adTarget: String,
        adActionType: AdActionType,
        adType: AdType
    ) {
        val (target, actionType) = when (adType) {
            AdType.Video -> parseDeeplink(adTarget, true)
            AdType.Banner -> {
                val clickEncId = extractClickEncId(adTarget.decodeURLPart()) ?: return
                parseDeeplink(clickEncId)
            }

            else -> Pair(adTarget, adActionType)
        }
        sendEvent(AdViewEvent.OnAdClicked(adId, target, actionType))
    }

    /**
     * Uses only the first match, and returns its captured group.
     */
    private fun extractClickEncId(url: String): String? =
        CLICK_ENC_REGEX.toRegex().find(url)?.groupValues?.get(1)

    private fun onAdCompleted(adId: String) {
        sendEvent(AdViewEvent.OnAdComplete(adId))
    }

    private fun onAdImpressed(
        impressionId: String,
        placementId: String?,
        placementName: String?,
    ) {
        // With Xandr on, the impression is logged as AdImpressed, with null placement values sent
        // as "". Otherwise the impression id becomes the ad id of an OnAdRendered intent.
        if (adsConfiguration.xandrAdsConfig.xandrEnabled) {
            sendEvent(AdViewEvent.OnAdImpressed(impressionId, placementId ?: "", placementName ?: ""))
        } else {
            sendEvent(AdViewEvent.OnAdRendered(impressionId))
        }
    }

    private fun onAdLoadFailure(
        placementId: String,
        placementName: String,
        errorMessage: String
    ) {
        sendEvent(AdViewEvent.OnAdLoadFailure(placementId, placementName, errorMessage))
    }

    private fun onAdLoadStart(placementId: String, placementName: String) {
        sendEvent(AdViewEvent.OnAdLoadStart(placementId, placementName))
    }

    private fun onAdLoadSuccess(placementId: String, placementName: String) {
        sendEvent(AdViewEvent.OnAdLoadSuccess(placementId, placementName))
    }

    /**
     * Sends OnAdRequested, whose placementId field carries this placement name.
     */
    private fun dispatchAdRequest(placementName: String, categoryId: String?) {
        sendEvent(AdViewEvent.OnAdRequested(placementName, categoryId))
    }

    // An ad counts as viewed once it stays visible for viewTimeoutMs
    private fun onAdViewed(adId: String, visible: Boolean) {
        // If a key exists, whether its job is running or finished, a visible event does nothing. A
        // hidden event cancels only a still-active timer.
        if (activeTimers.containsKey(adId)) {
            val timer = activeTimers[adId]
            if (!visible && timer != null && timer.isActive) {
                timer.cancel()
                activeTimers.remove(adId)
                // Cancelling also removes the ad from adsViewed in the model state, to match the
                // removed timer.
                updateState { it.removeActiveTimer(adId) }
            }
        } else {
            // A hidden event for an ad with no timer is ignored. Only a visible event starts one.
            if (visible) {
                activeTimers[adId] = launchJob {
                    // If the timer survives the full delay, OnAdView is sent and the ad is marked
                    // viewed. A hide event before then cancels both steps.
                    delay(viewTimeoutMs)
                    sendEvent(AdViewEvent.OnAdView(adId))
                    updateState { it.withViewed(adId) }
                }
            }
        }
    }

    // Configuration-driven deeplink parsing
    private fun parseDeeplink(
        adTarget: String,
        convertWebScheme: Boolean = false,
    ): Pair<String, AdActionType> {
        // Matching is a plain substring test against each configured scheme string. Any match
        // anywhere in the target counts as a deeplink.
        val deeplinkSchemes = viewModelDependencies.appConfigurationProvider.routingLinkConfiguration.deeplinkSchemes
        val containsDeepLink = deeplinkSchemes.any { adTarget.contains(it) }

        val actionType = when {
            containsDeepLink -> AdActionType.NavigateDeep
            else -> AdActionType.NavigateUrl
        }

        val target = when (containsDeepLink) {
            true -> {
                val v = adTarget.replace(HTTPS_PREFIX, "")
                when (convertWebScheme) {
                    true -> v.replace(PROTOCOL_RELATIVE_PREFIX, SCHEME_SEPARATOR)
                    else -> v
                }
            }

            false -> adTarget
        }

        return Pair(target, actionType)
    }

    override suspend fun fetchData(forceReload: Boolean): Result2<Unit> {
        // Throws if fetchData runs before any arguments were set.
        val args = requireNotNull(currentState.adsArguments)
        when (args) {
            is AdsArguments.AdsRequest -> {
                // The request is logged before the network call, so it is recorded whether or not
                // the fetch succeeds.
                dispatchAdRequest(args.adPlacementId.name, args.adCategoryId)

                // Without a shared strategy, the batch call uses the search term and forces a
                // reload if either the caller or the arguments ask. With a strategy, the category falls back to
                // adIdx and then to "".
                val contentResult = when (args.sharedStrategy) {
                    // adSearchTerm comes from state, where OnAdSearched writes it before calling
                    // fetchData.
                    null -> adsInteractor.sendBatch(
                        adPlacementName = args.adPlacementId.name,
                        adSetName = args.adScreenName,
                        adCategoryId = args.adCategoryId,
                        adSearchTerm = currentState.adSearchTerm,
                        forceReload = args.forceReload || forceReload,
                    )

                    else -> {
                        adsInteractor.syncWithStrategy(
                            adPlacementName = args.adPlacementId.name,
                            adSetName = args.adScreenName,
                            adCategoryId = args.adCategoryId ?: args.adIdx ?: "",
                            sharedStrategy = args.sharedStrategy,
                        )
                    }
                }

                // Runs only on successful content. A failed flush gives a null token. tag is read
                // without a call and stored as the install id.
                return contentResult.flatMapSuspend { content: AdContent ->
                    val accessToken = adsInteractor.flush().getOrNull()
                    val appInstallId = adsInteractor.tag

                    // The state holds the content before any event is sent. The follow-up events
                    // then read the new swiftlyAdPlacement.
                    updateStateWithEffect(
                        updater = { withState(content, accessToken, appInstallId) },
                        effect = {
                            when (content) {
                                is AdContent.SwiftlyAd,
                                is AdContent.SwiftlyAdCarousel,
                                    -> {
                                    // Image ads first go through OnAdDataReceived so their images
                                    // are resolved. Only after that does OnAdReceived follow from
                                    // fetchAndCollectAds.
                                    sendEvent(AdViewEvent.OnAdDataReceived)
                                }

                                is AdContent.SwiftlyBannerAd,
                                is AdContent.SwiftlyBannerAdCarousel,
                                    -> {
                                    // Banner content skips image resolution and goes straight to
                                    // OnAdReceived.
                                    sendEvent(AdViewEvent.OnAdReceived)
                                }

                                AdContent.SwiftlyAdEmpty -> {
                                    // The value is the placement's AdFormat, despite the name.
                                    // Only an Interstitial placement treats empty content as a
                                    // completed ad. This emits DidCompleteAd through OnAdComplete.
                                    val placementName =
                                        (currentState.adsArguments as? AdsArguments.AdsRequest)?.adPlacementId
                                    when (placementName) {
                                        AdFormat.Interstitial -> onAdCompleted(AdPlacementMapper.getPlacementId(content = content))
                                        else -> {}
                                    }
                                }

                                is AdContent.SwiftlyInterstitialAd -> {}
                            }
                        }
                    )
                }.recoverSuspend { error ->
                    updateState {
                        // Records the failure in commonState.error. The success path leaves that
                        // field as it was.
                        it.withCompletedAdCommon(error)
                    }
                }.map { }
            }
        }
    }

    /**
     * Public wrapper that gives the same AdsViewState typed as ScreenViewState.
     */
    fun buildScreenViewState(state: AdsModelState): ScreenViewState {
        return buildViewState(state)
    }

    override fun buildViewState(currentState: AdsModelState): AdsViewState {
        // Falls back to Immediate when the arguments are missing or carry no strategy.
        val strategy = (currentState.adsArguments as? AdsArguments.AdsRequest)?.loadingStrategy
            ?: AdLoadingStrategy.Immediate

        // While a refresh after load is running, a skeleton is shown. The placement mapper is not
        // called, so no ad callbacks are bound during that time.
        val placementState =
            if (currentState.commonState.isRefreshingAfterLoad)
                SwiftlyAdPlacementViewState.Skeleton
            else
                AdPlacementMapper.toPlacementViewState(
                    placementData = currentState.swiftlyAdPlacement,
                    adImageResources = currentState.adImageSources,
                    adsViewed = currentState.adsViewed,
                    dispatchAdClicked = ::onAdClicked,
                    dispatchAdImpressed = ::onAdImpressed,
                    dispatchAdView = ::onAdViewed,
                    dispatchAdCompleted = ::onAdCompleted,
                    accessToken = currentState.userId ?: "",
                    appInstallId = currentState.appInstallId ?: "",
                    loadingStrategy = strategy,
                    onAdLoadStart = ::onAdLoadStart,
                    onAdLoadSuccess = ::onAdLoadSuccess,
                    onAdLoadFailure = ::onAdLoadFailure,
                    onAdRendered = ignoreViewedCallback
                )
        // The common part of the view state, built from this view model and the same model state.
        val commonViewState = CommonViewStateMapper.toCommonViewState(
            viewModel = this,
            currentState = currentState,
            stringProvider = viewModelDependencies.stringProvider,
        )

        return AdsViewState(
            swiftlyAdPlacementViewState = placementState,
            commonViewState = commonViewState
        )
    }

    /**
     * The pending flag is cleared right after awaitInitialLoad is launched, not after it finishes.
     * This re-enables auto reload through canLoad straight away.
     */
    override fun onStart() {
        super.onStart()

        if (currentState.shouldRefreshAfterForeground) {
            launchCoroutine {
                awaitInitialLoad()
            }
            updateState { it.withInactiveState() }
        }
    }

    override fun onStop() {
        // Null jobs are skipped by the safe call. Clearing the map lets each ad's visibility be
        // timed afresh after the next start.
        activeTimers.forEach { it.value?.cancel() }
        activeTimers.clear()
        updateState { it.clearAdsState() }
    }

    /**
     * Routed through updateArguments, so the environment label and the lifecycle collector are set
     * up on every argument change.
     */
    override fun setArguments(arguments: AdsArguments) {
        updateArguments(arguments)
    }

    override suspend fun handleIntent(state: AdsModelState, action: AdViewEvent) {
        // Bare members such as swiftlyAdPlacement and adsArguments come from the state passed to
        // handleIntent. The brand lookups mostly read currentState, which can be newer.
        suspend fun AdsModelState.processEffect(event: AdViewEvent) {
            when (event) {
                // Resolves images for the content already stored in state by fetchData.
                AdViewEvent.OnAdDataReceived -> fetchAndCollectAds(swiftlyAdPlacement)
                is AdViewEvent.OnAdRendered -> {
                    // Nothing is logged for an ad id with no matching placement. The brand falls
                    // back to "" when the screen attributes lack brandLandingPageId.
                    val placement = state.findAdPlacement(event.adId) ?: return
                    val brand = currentState
                        .adsArguments
                        ?.screenAttributes
                        ?.list
                        ?.toMap()
                        ?.get("brandLandingPageId") ?: ""

                    val url = adsArguments
                        ?.let(AdsUrlMapper::toUrlOrEmpty)
                        ?: ""

                    viewModelDependencies
                        .logger
                        .logEvent(
                            AdRequestMapper.toLandingTrackingParams(
                                swiftlyAdData = placement,
                                brandId = brand,
                                advertId = url,
                                environment = state.environment,
                                appPlatform = viewModelDependencies.appConfigurationProvider.platformConfiguration.platform
                            )
                        )
                }

                is AdViewEvent.OnAdClicked -> {
                    // For an unknown ad id, the click is forwarded only when it has a non-empty
                    // target and a real action. This is the only path that uses the target parsed
                    // by onAdClicked.
                    val placement = state.findAdPlacement(event.adId)
                    if (placement == null) {
                        if (event.actionTarget.isNotEmpty() && event.actionType != AdActionType.None) {
                            emitAdEvent(AdEvent.DidSelectAd(event.adId, event.actionTarget, event.actionType))
                        }
                        return
                    }
                    // Unlike the other brand lookups, this one has no "" fallback, so a null brand
                    // reaches toCategoryParams.
                    val brand = currentState
                        .adsArguments
                        ?.screenAttributes
                        ?.list
                        ?.toMap()
                        ?.get("brandLandingPageId")

                    val url = adsArguments
                        ?.let(AdsUrlMapper::toUrlOrEmpty)
                        ?: ""

                    viewModelDependencies
                        .logger
                        .logEvent(
                            AdRequestMapper.toCategoryParams(
                                swiftlyAdData = placement,
                                advertId = url,
                                appPlatform = viewModelDependencies.appConfigurationProvider.platformConfiguration.platform,
                                brandId = brand
                            )
                        )

                    // For known placements, the selection uses the placement's own action name,
                    // target and type, not the values carried by the click event.
                    val placementData: SwiftlyAdData = placement.adData
                    val actionType = AdActionMapper.toAdActionType(placementData.actionType)
                    // Placements whose action maps to None are logged but never emitted as a
                    // selection.
                    if (actionType != AdActionType.None) {
                        emitAdEvent(
                            AdEvent.DidSelectAd(
                                adActionName = placementData.actionName,
                                adActionTarget = placementData.actionTarget,
                                adActionType = AdActionMapper.toAdActionType(placementData.actionType)
                            )
                        )
                    }
                }

                is AdViewEvent.OnAdReceived -> {
                    // Only image ads with AdsRequest arguments are logged as loaded. Banner
                    // content reaches this branch but logs nothing.
                    val content = swiftlyAdPlacement
                    val arguments = adsArguments
                    if ((content is AdContent.SwiftlyAd || content is AdContent.SwiftlyAdCarousel) &&
                        arguments is AdsArguments.AdsRequest
                    ) {
                        val brand = currentState
                            .adsArguments
                            ?.screenAttributes
                            ?.list
                            ?.toMap()
                            ?.get("brandLandingPageId")

                        viewModelDependencies
                            .logger
                            .logEvent(
                                AdPlacementMapper.toAdsLoadedEvent(
                                    content,
                                    AdsUrlMapper.toUrlOrEmpty(arguments),
                                    arguments.adPlacementId.name,
                                    state.environment,
                                    brand
                                )
                            )
                    }
                }

                is AdViewEvent.OnAdRefreshed -> updateStateWithEffect({ withInterstitialAd(event) }) {
                    // Calls fetchData directly with a forced reload, after the new arguments are
                    // stored. The returned result is not used here.
                    fetchData(forceReload = true)
                }

                is AdViewEvent.OnAdSearched -> updateStateWithEffect({ withLoadedAd(event) }) {
                    // The search term is stored first, so this non-forced fetch sends it to
                    // sendBatch.
                    fetchData(forceReload = false)
                }

                is AdViewEvent.OnAdRequested -> {
                    // Holds the placement name that dispatchAdRequest passed in. A missing
                    // category is logged as "".
                    val placementName: String = event.placementId
                    val category = event.categoryId ?: ""
                    val brandId = currentState
                        .adsArguments
                        ?.screenAttributes
                        ?.list
                        ?.toMap()
                        ?.get("brandLandingPageId")

                    viewModelDependencies
                        .logger
                        .logEvent(
                            AdRequest(
                                categoryId = category,
                                placementId = placementName,
                                environment = state.environment,
                                brandLandingPageId = brandId
                            )
                        )

                }

                is AdViewEvent.OnAdView -> {
                    // Sent only by the visibility timer in onAdViewed. It is logged only when the
                    // ad id matches a stored placement.
                    val placement = state.findAdPlacement(event.adId) ?: return

                    val brand = adsArguments
                        ?.screenAttributes
                        ?.list
                        ?.toMap()
                        ?.get("brandLandingPageId") ?: ""

                    val url = adsArguments
                        ?.let(AdsUrlMapper::toUrlOrEmpty)
                        ?: ""

                    viewModelDependencies
                        .logger
                        .logEvent(
                            AdRequestMapper.toBrandLandingParams(
                                swiftlyAdData = placement,
                                brandId = brand,
                                advertId = url,
                                environment = state.environment,
                                appPlatform = viewModelDependencies.appConfigurationProvider.platformConfiguration.platform
                            )
                        )
                }

                is AdViewEvent.OnAdComplete -> {
                    // Forwards completion outward, whether it came from an empty interstitial or
                    // from the mapper's completion callback.
                    emitAdEvent(AdEvent.DidCompleteAd)
                }

                is AdViewEvent.OnAdLoadStart -> {
                    viewModelDependencies
                        .logger
                        .logEvent(
                            AdLoadStart(
                                placementId = event.placementId,
                                placementName = event.placementName
                            )
                        )
                }

                is AdViewEvent.OnAdLoadSuccess -> {
                    val analyticsEvent = AdLoadSuccess(
                        placementId = event.placementId,
                        placementName = event.placementName
                    )

                    // The host is told of the success before the analytics event is logged.
                    emitAdEvent(AdEvent.DidAdLoadSuccess)
                    viewModelDependencies
                        .logger
                        .logEvent(analyticsEvent)
                }

                is AdViewEvent.OnAdLoadFailure -> {
                    // Logs the failure with the mapper's message. Nothing is emitted to the host.
                    viewModelDependencies
                        .logger
                        .logEvent(
                            AdLoadFailure(
                                placementId = event.placementId,
                                errorMessage = event.errorMessage,
                                placementName = event.placementName
                            )
                        )
                }

                is AdViewEvent.OnAdImpressed -> {
                    // Reached only when Xandr is enabled, since onAdImpressed sends OnAdRendered
                    // otherwise.
                    viewModelDependencies
                        .logger
                        .logEvent(
                            AdImpressed(
                                placementId = event.placementId,
                                adImpressionId = event.impressionId,
                                placementName = event.placementName
                            )
                        )
                }
            }
        }

        // Runs the effect for one intent against the state handed in by the base.
        state.processEffect(action)
    }

    /**
     * Name under which the base tracks this view model's data loads.
     */
    override val loadTrackingName: String get() = "DataLoad:Ads"

    /**
     * Auto reload stays off while a refresh after returning to the foreground is pending.
     */
    override val isAutoReloadEnabled: Boolean get() = canLoad
}
