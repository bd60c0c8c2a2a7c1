/*
 * Drives a screen's data load through a small state machine kept in the common part of the model
 * state. onStart launches a load when the state is Initialized or Failed. loadData then moves it
 * to Loading and on to Loaded or Failed. onStop or a cancellation puts an unfinished load back to
 * Initialized, so the next start tries again. Each change goes through updateBaseState, which
 * rewrites only the CommonState inside the model state, and each load's start and finish are
 * logged under one random id.
 */
package com.caltano.platform.framework.mvi

import app.analytics.events.AnalyticsEvent
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import app.core.logger
import app.outcome.Result2
import date.utils.MultiplatformDateTimeFormatter
import errors.ApiError
import kotlin.coroutines.cancellation.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import app.viewmodel.CashOutMethodsModelStateFactoryContract
import app.viewmodel.ChallengeDetailsChildViewModel
import app.viewmodel.DataStatus
import app.viewmodel.EventChannel
import app.viewmodel.ModelState
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ScreenViewState
import app.viewmodel.ViewModelAction
import app.viewmodel.ViewModelBase
import app.viewmodel.ViewModelDependencies

/**
 * A view model that loads its data when it becomes active: Initialized, then Loading, then Loaded
 * or Failed. NavigationEvent.Active reloads, NavigationEvent.Inactive sends DidPressBack.
 */
@Suppress("FunMethodName", "VariableMinLength")
public abstract class DataLoadViewModel<A : ScreenArguments, MS : ModelState, I : ViewModelAction, VS : ScreenViewState>(
    singleThreadDispatcher: CoroutineDispatcher,
    initialState: MS,
    viewModelDependencies: ViewModelDependencies
) : ViewModelBase<MS, I, VS>(singleThreadDispatcher, CashOutMethodsModelStateFactoryContract { initialState }) {

    // Wraps a delay in milliseconds; the value -1 (noTimeout) tells scheduleDelayedAction to
    // schedule nothing, and equality is by value, so durationOf(-1) counts as noTimeout too.
    @JvmInline
    protected value class LoadTimeout(val milliseconds: Long) {
        internal companion object {
            val defaultTimeout: LoadTimeout = LoadTimeout(2000L)
            val noTimeout: LoadTimeout = LoadTimeout(-1L)
        }
    }

    // Set only in onStart, and only when this instance is a ChallengeDetailsChildViewModel;
    // otherwise it stays null, so loadTrackingName is null and load tracking logs nothing.
    private var screenName: String? = null

    // Read afresh from the current model state on every access, so two reads separated by a
    // suspension can see different states.
    protected val loadState: LoadState
        get() = currentState().commonState.dataLoadState

    /**
     * When true, the data load state is reset on start so the data gets loaded again.
     */
    protected open val isAutoReloadEnabled: Boolean = false

    /**
     * Identifier for tracking data loading, derived from the screen name. If it's null
     * tracking is disabled.
     */
    public open val loadTrackingName: String?
        get() = screenName?.let { "DataLoad:$it"}

    public open val isLoadDeferred: Boolean
        get() = false

    /**
     * Determines, whether loading shall be tracked.
     */
    public open val shouldTrackLoad: Boolean
        get() = true

    // Holds only the toast-clearing timer started by scheduleDelayedAction; the data load itself
    // runs in launchTask and is not stored here.
    private var loadJob: Job? = null

    private val dependencies: ViewModelDependencies = viewModelDependencies

    /**
     * Additional key-values, which will be included in any load tracking call.
     */
    private val loadParams: MutableMap<String, String> = mutableMapOf()

    /**
     * Loads the screen's data; a failure is shown as the screen's error.
     */
    protected abstract suspend fun fetchData(forceRefresh: Boolean): Result2<Unit>

    /**
     * Takes the arguments the screen was opened with. Overrides call super, which lets a composite
     * initialize its children.
     */
    public open fun setArguments(args: A) {
        onInitialize(args)
    }

    @Suppress("UNCHECKED_CAST")
    override fun initialize(args: ScreenArguments) {
        // The cast is unchecked because A is erased, so arguments of the wrong type are not
        // rejected here but fail later where they are used as A.
        setArguments(args as A)
    }

    override suspend fun handleEvent(event: NavigationEvent) {
        when (event) {
            is NavigationEvent.Active -> {
                // Suspends until the reload inside awaitInitialLoad is cancelled, because loadData
                // waits for cancellation after it reaches Loaded or Failed.
                awaitInitialLoad()
            }
            is NavigationEvent.Inactive -> {
                sendExternalEvent(CommonExternalEvent.DidPressBack())
            }
            else -> Unit
        }
    }

    /**
     * Waits for the load request and then loads the data as a fresh load.
     * Only logs a warning while the data is still in its initial state.
     */
    public open suspend fun awaitInitialLoad() {
        // An Initialized state means no load has completed yet, so a forced reload is skipped and
        // only a warning is logged.
        if (loadState == LoadState.Initialized) {
            logger.w("Reloading data before initial load")
            return
        } else {
            // Clears the previous state and error first, so the screen does not show stale Loaded
            // or Failed data while it waits for ACTIVE.
            updateDataLoadState(LoadState.Initialized)
        }

        // Waits until the view model is active.
        lifecycleState.first { it == EventChannel.ACTIVE }

        loadData(true)
    }

    protected fun sendEvent(event: AnalyticsEvent) {
        dependencies.logger.logEvent(event)
    }

    protected fun showLoadingState() {
        updateBaseState { it.copy(dataLoadState = LoadState.Loading(isRefreshing = false)) }
    }

    override fun onStart() {
        // Resetting to Initialized makes the launchTask below take the loadData branch even when
        // data was already Loaded.
        if (isAutoReloadEnabled) {
            updateDataLoadState(LoadState.Initialized)
        }

        if (this is ChallengeDetailsChildViewModel) {
            screenName = dependencies.screenNavigationTracker.state.value.currentScreen?.name
            dependencies.logger.logMessage("+ $screenName")
        }

        // Failed also reloads, as a non-fresh load; Loading does nothing, because a load is
        // already running.
        launchTask {
            when (loadState) {
                LoadState.Initialized,
                LoadState.Failed -> loadData(false)
                LoadState.Loaded -> awaitCancellation()
                is LoadState.Loading -> {
                }
            }
        }

        // The load task is launched before super.onStart runs.
        super.onStart()
    }

    protected fun showBottomSheet(bottomSheetViewState: SwiftlyBottomSheetViewState) {
        updateBaseState { it.copy(bottomSheetViewState = bottomSheetViewState) }
    }

    protected fun showDialog(dialogViewState: SwiftlyDialogViewState) {
        updateBaseState { it.copy(dialogViewState = dialogViewState) }
    }

    override fun onStop() {
        // A load interrupted by stopping goes back to Initialized, so the next onStart starts it
        // again instead of skipping it as already Loading.
        if (loadState is LoadState.Loading) {
            updateDataLoadState(LoadState.Initialized)
        }

        if (this is ChallengeDetailsChildViewModel) {
            dependencies.logger.logMessage("- $screenName")
        }

        // The check avoids issuing a state update when no toast is shown.
        if (currentState().commonState.toastAlertViewState != null) {
            updateBaseState { it.copy(toastAlertViewState = null) }
        }

        // Drops the reference without cancelling the job, so scheduleDelayedAction treats the
        // timer as absent afterwards.
        loadJob = null

        super.onStop()
    }

    private suspend fun loadData(isFreshLoad: Boolean) {
        // A value from 0 to 999999 that pairs this load's start and finish tracking calls; ids are
        // random and can repeat across loads.
        val loadDataIdentifier = generateLoadId()

        try {
            if (shouldTrackLoad) {
                startScreenLoadTracking(loadDataIdentifier)
            }
            updateDataLoadState(LoadState.Loading(isFreshLoad))
            fetchData(isFreshLoad)
            .flatMapSuspend {
                markLoaded()
                if (shouldTrackLoad) {
                    finishScreenLoadTracking(loadDataIdentifier, DataStatus.Loaded)
                }
                // Loaded data stays until the view model stops or reloads.
                awaitCancellation()
            }
            .recoverSuspend {
                setLoadFailed(it)
                if (shouldTrackLoad) {
                    finishScreenLoadTracking(loadDataIdentifier, DataStatus.Failed)
                }
                // The failure stays until the view model stops or reloads.
                awaitCancellation()
            }
        } catch (ex: CancellationException) {
            // A cancelled load that is not Loaded, including one that Failed, goes back to
            // Initialized with its error cleared and is tracked as Cancelled; Loaded data is kept.
            if (loadState != LoadState.Loaded) {
                updateDataLoadState(LoadState.Initialized)
                if (shouldTrackLoad) {
                    finishScreenLoadTracking(loadDataIdentifier, DataStatus.Cancelled)
                }
            }
        }
    }

    private fun setLoadFailed(error: ApiError) {
        updateDataLoadState(LoadState.Failed, error)
    }

    private fun markLoaded() {
        // hasSuccessfullyLoaded is set here and never reset by this class, so it stays true after
        // later failures.
        updateBaseState {
            it.copy(
                dataLoadState = LoadState.Loaded,
                error = null,
                hasSuccessfullyLoaded = true
            )
        }
    }

    // The error defaults to null, so every call without an error also clears any earlier error.
    private fun updateDataLoadState(dataLoadState: LoadState, error: ApiError? = null) {
        updateBaseState {
            it.copy(
                dataLoadState = dataLoadState,
                error = error
            )
        }
    }

    // Applies the reducer to the current base state and stores the result in the model state
    @Suppress("UNCHECKED_CAST")
    private fun updateBaseState(reducer: (CommonState) -> CommonState) {
        // Only the common part changes; the cast back to MS relies on withCommonState returning
        // the same model-state type.
        updateState { it.withCommonState(reducer(it.commonState)) as MS }
    }

    protected suspend fun showToastAlert(
        toastAlertViewState: ToastAlertViewState,
        resetToastAlertFailedAfter: LoadTimeout = LoadTimeout.defaultTimeout,
        resetToastAlertFailedAction: () -> Unit = { }
    ) {
        updateBaseState { it.copy(toastAlertViewState = toastAlertViewState) }

        // Waits for any earlier timer to stop, so the new toast gets the full delay instead of
        // being cleared by the old timer.
        loadJob?.cancelAndJoin()
        scheduleDelayedAction(resetToastAlertFailedAfter, resetToastAlertFailedAction)
    }

    private fun scheduleDelayedAction(delayDuration: LoadTimeout, delayedAction: () -> Unit) {
        // With noTimeout the toast stays until cancelLoad, onStop or another caller clears it, and
        // the action never runs.
        if (delayDuration == LoadTimeout.noTimeout) {
            return
        }

        // A new timer is started only when no active one exists; showToastAlert has already
        // cancelled the old one, so this normally holds.
        if (loadJob == null || loadJob?.isActive != true) {
            loadJob = launch {
                // recheck, maybe call had been cancelled
                if (loadJob == null) {
                    return@launch
                }

                delay(delayDuration.milliseconds)

                // With defaultTimeout this runs 2000 ms after the toast is shown; the reference is
                // cleared before the action, so the action can schedule a new timer.
                updateBaseState { it.copy(toastAlertViewState = null) }

                loadJob = null

                delayedAction()
            }
        }
    }

    protected fun clearBottomSheet() {
        updateBaseState {
            it.copy(bottomSheetViewState = null)
        }
    }

    protected fun hideDialog() {
        updateBaseState {
            it.copy(dialogViewState = null)
        }
    }

    protected fun cancelLoad() {
        updateBaseState {
            it.copy(toastAlertViewState = null)
        }

        // Cancelling stops the pending delay, so neither the toast reset nor the delayed action
        // runs.
        loadJob?.cancel()
        loadJob = null
    }

    protected fun durationOf(milliseconds: Long) : LoadTimeout {
        return LoadTimeout(milliseconds)
    }

    protected fun startScreenLoadTracking(loadDataIdentifier: String, suffix: String? = ""): Unit? =
        loadTrackingName?.let {
            // The suffix is appended to the tracking name; a null suffix is appended as the text
            // "null", and nothing is logged when loadTrackingName is null.
            dependencies.logger.logWithParams(it + suffix, loadDataIdentifier, loadParams)
        }

    protected fun finishScreenLoadTracking(
        loadDataIdentifier: String, loadResult: DataStatus, suffix: String? = ""
    ): Unit? = loadTrackingName?.let {
        // Builds a new map that adds a Result entry, such as the Loaded or Failed status, without
        // changing loadParams.
        dependencies.logger.logWithParams(
            it + suffix,
            loadDataIdentifier,
            loadParams + mapOf("Result" to loadResult.toString()),
        )
    }

    protected val dateTimeFormatter: MultiplatformDateTimeFormatter
        get() = dependencies.formatters.dateTimeFormatter

    protected fun generateLoadId(): String {
        // The upper bound is exclusive, so ids range from 0 to 999999.
        return Random.nextInt(0, 1000000).toString()
    }
}
