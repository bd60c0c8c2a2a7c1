/*
 * Coordinates a parent view model with its child view models: children passed to the constructor
 * and children added later through addChild are attached, initialized, activated, deactivated and
 * detached in step with the parent's own lifecycle callbacks. The view-state flows of all children
 * are combined into one CommonViewState. That merged load state and overlay set is written into
 * the parent's model state through updateState. Child events either go outward through
 * sendExternalEvent or go to the subclass's handleEvent. The combining job is rebuilt whenever the
 * set of children changes, so any change to that set must be followed by restartStateCollection.
 */
package app.composite

import app.analytics.events.Logger.LogLevel
import app.viewmodel.ActivatableViewModel
import app.viewmodel.ChildKey
import app.viewmodel.DataStatus
import app.viewmodel.ExternalEvent
import app.viewmodel.ModelState2
import app.viewmodel.NavigationEvent
import app.viewmodel.NavigationEventHandler
import app.viewmodel.ScreenArguments
import app.viewmodel.ScreenViewState
import app.viewmodel.ViewModelAction
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonExternalEvent
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combineTransform

/**
 * A view model made of child view models: it attaches, activates and detaches them with itself,
 * merges their common view states into its own, and receives their external events.
 */
public abstract class CompositeViewModel<A : ScreenArguments, MS : ModelState2, I : ViewModelAction, VS : ScreenViewState>(
  children: List<ChildKey>,
  singleThreadDispatcher: CoroutineDispatcher,
  private val viewModelDependencies: ViewModelDependencies,
  initialState: MS,
) : DataLoadViewModel<A, MS, I, VS>(
  singleThreadDispatcher = singleThreadDispatcher,
  viewModelDependencies = viewModelDependencies,
  initialState = initialState,
),
  ChildKey,
  ActivatableViewModel {

  /**
   * Children declared at construction; nothing removes them, so removeAllChildren leaves them in
   * place and still combined.
   */
  private val childViewModels: List<ChildKey> = children
  /**
   * Dynamically added children paired with the arguments they were initialized with;
   * resolveChildArgs reuses these arguments instead of calling createChildArgs.
   */
  private val childEntries = mutableListOf<Pair<ChildKey, ScreenArguments>>()
  /**
   * The single running combine collection; each restartStateCollection cancels it before replacing
   * it.
   */
  private var stateJob: Job? = null

  /**
   * Receives every child event that is not a CommonExternalEvent, from both handleChildEvent and
   * routeChildEvent.
   */
  public abstract fun handleEvent(externalEvent: ExternalEvent): Unit

  public open fun addChild(child: ChildKey, args: ScreenArguments) {
    childEntries.add(child to args)
    child.initialize(args)
    child.attach()
    child.setEventListener { event ->
      handleChildEvent(event)
    }
    // Restart the combined state flow for all view children (including the new one)
    restartStateCollection()

    // A child added while the parent is attached is activated immediately rather than waiting for
    // the next onStart.
    if (isAttached) {
      child.activate()
    }
  }

  /**
   * Only dynamically added children are deactivated, detached and forgotten; constructor children
   * keep their lifecycle and stay in the combined state.
   */
  public open fun removeAllChildren() {
    for ((child, _) in childEntries) {
      child.deactivate()
      child.detach()
    }
    childEntries.clear()
    // Restart the combined state flow so only the remaining children are combined
    restartStateCollection()
  }

  /**
   * Builds arguments for constructor children during onInitialize; dynamically added children use
   * their stored arguments instead.
   */
  protected abstract fun createChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments

  override fun onInitialize(args: ScreenArguments) {
    super.onInitialize(args)
    restartStateCollection()
    attachChildren(args)
  }

  override fun onStart() {
    super.onStart()
    activateChildren()
  }

  override fun onStop() {
    viewModelDependencies.logger.log(LogLevel.DEBUG, "deactivate ${this::class.simpleName} CompositeViewModel", emptyMap<String, Any>(), null)
    // Children are deactivated before the parent's own onStop, the reverse of onStart where the
    // parent starts before its children.
    deactivateChildren()
    super.onStop()
  }

  override fun onDetach() {
    viewModelDependencies.logger.log(LogLevel.DEBUG, "detachView ${this::class.simpleName} CompositeViewModel", emptyMap<String, Any>(), null)
    // Children detach before the parent does, mirroring the stop order.
    detachChildren()
    super.onDetach()
  }

  override suspend fun handleEvent(event: NavigationEvent) {
    super.handleEvent(event)
    when (event) {
      NavigationEvent.Inactive -> {} // nothing to do
      NavigationEvent.Active -> {
        // While active, both constructor and dynamic children get the event; otherwise only
        // constructor children are reached.
        val targets = if (isActive) allChildren else childViewModels
        for (child in targets) {
          // Children that do not implement NavigationEventHandler are skipped without error.
          if (child is NavigationEventHandler) {
            child.handleEvent(event)
          }
        }
      }
      else -> Unit
    }
  }

  /**
   * Lists only dynamically added children, in insertion order; constructor children are not
   * included.
   */
  public open val children: List<ChildKey>
    get() = childEntries.map { it.first }

  @Suppress("UNCHECKED_CAST")
  protected open fun applyCommonViewState(commonViewState: CommonViewState) {
    // The unchecked cast holds only if withStates returns the same concrete model-state type it
    // was called on.
    updateState { applyCommonState(commonViewState, it) as MS }
  }

  /**
   * Get all children including those added dynamically.
   */
  private val allChildren: List<ChildKey>
    get() = childViewModels + childEntries.map { it.first }

  /**
   * Re-launches the combined state flow collection for all view children,
   * cancelling the previous collection. Called early in [onInitialize] so that
   * child state flows are available when the view subscribes.
   */
  private fun restartStateCollection() {
    // Snapshotting the list means a child added later is not combined until the next restart.
    val children = allChildren
    stateJob?.cancel()
    stateJob = launch {
      // combineTransform emits only after every child flow has produced a value, then again
      // whenever any of them changes.
      combineTransform(
        children
          .map { it.viewStates },
      ) {
        // Load states merge by priority: any Loading wins, then any Failed, then any non-Loaded
        // gives Initialized, and only all Loaded gives Loaded. Example: A
        // Loading(isRefreshing=false), B Loading(isRefreshing=true) and C Failed yield
        // Loading(isRefreshing=true).
        it.map { s -> s.commonViewState }.let { commonStates ->
          commonStates
            .filter { common -> common.dataLoadState is LoadState.Loading }
            .takeIf { loadingStates -> loadingStates.isNotEmpty() }
            ?.let { loadingStates ->
              val isRefreshing = loadingStates.any { loadingState ->
                (loadingState.dataLoadState as LoadState.Loading).isRefreshing
              }
              // Each overlay comes from the first child in list order that has one, so an earlier
              // child's dialog hides a later child's; appRatingVisible is true if any child sets
              // it.
              CommonViewState(
                dataLoadState = LoadState.Loading(isRefreshing = isRefreshing),
                toastAlertViewState = commonStates.firstOrNull { state -> state.toastAlertViewState != null }?.toastAlertViewState,
                dialogViewState = commonStates.firstOrNull { state -> state.dialogViewState != null }?.dialogViewState,
                bottomSheetViewState = commonStates.firstOrNull { state -> state.bottomSheetViewState != null }?.bottomSheetViewState,
                appRatingVisible = commonStates.any { state -> state.appRatingVisible },
              )
            }
            ?: commonStates.any { common -> common.dataLoadState == LoadState.Failed }.let {
              if (it) {
                // Tracking ends as failed only when loading was deferred; clearing pendingTag
                // afterwards stops later emissions from reporting it again.
                if (isLoadDeferred && commonStates.isNotEmpty()) {
                  pendingTag?.let { tag ->
                    finishScreenLoadTracking(tag, DataStatus.Failed, ":All")
                  }
                  pendingTag = null
                }
                // Only the failure state carries commonDisplayError, taken from the first child
                // that has one.
                CommonViewState(
                  dataLoadState = LoadState.Failed,
                  commonDisplayError = commonStates.firstOrNull { state -> state.commonDisplayError != null }?.commonDisplayError,
                  toastAlertViewState = commonStates.firstOrNull { state -> state.toastAlertViewState != null }?.toastAlertViewState,
                  dialogViewState = commonStates.firstOrNull { state -> state.dialogViewState != null }?.dialogViewState,
                  bottomSheetViewState = commonStates.firstOrNull { state -> state.bottomSheetViewState != null }?.bottomSheetViewState,
                  appRatingVisible = commonStates.any { state -> state.appRatingVisible },
                )
              } else {
                // Reached when no child is Loading or Failed; a child still Initialized keeps the
                // merged state at Initialized. Example: A Loaded and B Initialized give
                // Initialized.
                commonStates.any { common -> common.dataLoadState != LoadState.Loaded }.let { anyNotLoaded ->
                  if (anyNotLoaded) {
                    CommonViewState(
                      dataLoadState = LoadState.Initialized,
                      toastAlertViewState = commonStates.firstOrNull { state -> state.toastAlertViewState != null }?.toastAlertViewState,
                      dialogViewState = commonStates.firstOrNull { state -> state.dialogViewState != null }?.dialogViewState,
                      bottomSheetViewState = commonStates.firstOrNull { state -> state.bottomSheetViewState != null }?.bottomSheetViewState,
                      appRatingVisible = commonStates.any { state -> state.appRatingVisible },
                    )
                  } else {
                    // With an empty list every check above is false and this Loaded branch is
                    // reached; the isNotEmpty guard keeps that case from counting as a finished
                    // load.
                    if (isLoadDeferred && commonStates.isNotEmpty()) {
                      pendingTag?.let { tag ->
                        finishScreenLoadTracking(tag, DataStatus.Loaded, ":All")
                      }
                      pendingTag = null
                    }
                    CommonViewState(
                      dataLoadState = LoadState.Loaded,
                      toastAlertViewState = commonStates.firstOrNull { state -> state.toastAlertViewState != null }?.toastAlertViewState,
                      dialogViewState = commonStates.firstOrNull { state -> state.dialogViewState != null }?.dialogViewState,
                      bottomSheetViewState = commonStates.firstOrNull { state -> state.bottomSheetViewState != null }?.bottomSheetViewState,
                      appRatingVisible = commonStates.any { state -> state.appRatingVisible },
                    )
                  }
                }
              }
            }
        }.let { state ->
          emit(state)
        }
      }.collect { commonState ->
        applyCommonViewState(commonState)
      }
    }
  }

  /**
   * Activate all children, throwing an IllegalStateException if any child throws
   * IllegalStateException (indicating onActive was called before onViewAttached).
   */
  private fun activateChildren() {
    // Activation stops at the first child that throws; children before it stay active and later
    // ones are not activated.
    val all = allChildren
    for (child in all) {
      try {
        child.activate()
      } catch (e: IllegalStateException) {
        val failure = IllegalStateException("onActive() called before onViewAttached() on child ViewModel ${this::class.simpleName}")
        viewModelDependencies.logger.log(
          LogLevel.ERROR,
          "onActive() called before onViewAttached() on child ViewModel ${this::class.simpleName}",
          emptyMap<String, Any>(),
          failure,
        )
        // The rethrown exception names the composite class rather than the failing child.
        throw failure
      }
    }
  }

  /**
   * Attach and initialize all children, setting up event listeners.
   */
  private fun attachChildren(args: ScreenArguments) {
    val all = allChildren
    for (child in all) {
      child.attach()
      child.setEventListener { event ->
        routeChildEvent(event)
      }
      // Dynamic children already present in childEntries are attached and initialized again here
      // with their stored arguments.
      child.initialize(resolveChildArgs(child, args))
    }
  }

  private fun deactivateChildren() {
    val all = allChildren
    for (child in all) {
      child.deactivate()
    }
  }

  private fun detachChildren() {
    val all = allChildren
    for (child in all) {
      child.detach()
    }
  }

  /**
   * Resolve child args: check for an existing entry first, fall back to
   * [createChildArgs] for statically declared children.
   */
  private fun resolveChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments {
    // Matching uses equals, and the first entry wins if the same child was added twice.
    val existing = childEntries.firstOrNull { it.first == child }
    if (existing != null) return existing.second
    return createChildArgs(child, args)
  }

  /**
   * Tag of a deferred screen load still awaiting a final Loaded or Failed report; the combine
   * collection reports it once and then clears it.
   */
  private var pendingTag: String? = null

  // A common event (such as DidPressBack) is passed on to whoever holds this view model.
  private fun handleChildEvent(event: ExternalEvent) {
    if (event is CommonExternalEvent) {
      sendExternalEvent(event)
    } else {
      handleEvent(event)
    }
  }

  /**
   * Behaves the same as handleChildEvent; it is the listener for children set up in
   * attachChildren.
   */
  private fun routeChildEvent(event: ExternalEvent) {
    if (event is CommonExternalEvent) {
      sendExternalEvent(event)
    } else {
      handleEvent(event)
    }
  }

  companion object {
    /**
     * Replaces the common part of the model state with the merged value, passing the current
     * common state alongside it.
     */
    private fun applyCommonState(
      commonState: CommonViewState,
      state: ModelState2,
    ): ModelState2 = state.withStates(state.commonState, commonState)
  }
}
