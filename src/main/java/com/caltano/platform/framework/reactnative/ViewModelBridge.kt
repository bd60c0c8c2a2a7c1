package com.caltano.platform.framework.reactnative

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.encodeToString
import app.analytics.events.AnalyticsLogger
import app.analytics.events.SdkException
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandlers
import app.serializers.ModuleRegistry
import app.viewmodel.ChildKey
import app.viewmodel.EventChannel
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenViewState
import java.util.UUID

/**
 * Bridges view models to React Native.
 * This class keeps view models under generated IDs, drives their lifecycle,
 * and sends their view states and external events across the bridge as JSON.
 */
class ViewModelBridge(
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val serializationModule: SerializersModule = ModuleRegistry.createViewStateModule(),
    private val viewModelManager: ViewModelHandlers,
    private val logger: AnalyticsLogger,
) {
    // json for communication across the bridge
    private val json: Json by lazy {
        Json {
            // View states are serialized without knowing their class at compile time.
            encodeDefaults = true
            ignoreUnknownKeys = false
            this.serializersModule = this@ViewModelBridge.serializationModule
        }
    }

    /**
     * SupervisorJob keeps one failed subscription from cancelling every other collector launched
     * in this scope.
     */
    private val scope = CoroutineScope(coroutineDispatcher + SupervisorJob())
    private val entries = mutableMapOf<String, ViewModelData>()
    private val childIds = mutableMapOf<String, List<String>>() // rootVmId -> childVmIds

    /**
     * Create the view model registered under [name] and its child view models, and store them under new IDs.
     * The JSON-encoded [ViewModelIds] are passed to [onSuccess]; on failure the error message is passed to [onError].
     */
    fun initViewModels(name: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        try {
            val rootId = UUID.randomUUID().toString()
            val protocol = resolveViewModel(name)
            // The root is stored only after resolveViewModel succeeds, so a failed lookup leaves
            // no entry behind.
            entries[rootId] = ViewModelData(protocol.viewModel, mutableListOf())

            val childIds =
                protocol.children.map { child ->
                    val id = UUID.randomUUID().toString()
                    entries[id] = ViewModelData(child, mutableListOf())
                    id
                }
            // Children are recorded under the root ID so detaching the root also removes them.
            this.childIds[rootId] = childIds

            val vmIds = ViewModelIds(rootId, childIds)
            onSuccess(json.encodeToString(vmIds))
        } catch (e: Exception) {
            // The same message goes to analytics and to onError; the fallback covers exceptions
            // without a message.
            val message = e.message ?: "Something went wrong initialising VM with name: $name"
            reportException(SdkExceptionType.FatalException, message, e)
            onError(message)
        }
    }

    /**
     * Activate the view model with the given ID if it is attached.
     * Otherwise the skipped activation is reported.
     */
    fun activate(id: String?) {
        if (id.isNullOrBlank()) {
            reportMissingId("activate")
            return
        }
        val entry = entries[id]
        if (entry == null) {
            reportMissingViewModel("activate", id)
            return
        }
        // Only ATTACHED view models are activated; any other state, including already active, is
        // reported.
        if (entry.viewModel.state == EventChannel.ATTACHED) {
            entry.viewModel.activate()
        } else {
            logSkippedActivation("activate()", entry.viewModel)
        }
    }

    /**
     * Deactivate the view model with the given ID if it is active.
     */
    fun deactivate(id: String?) {
        if (id.isNullOrBlank()) {
            reportMissingId("deactivate")
            return
        }
        val entry = entries[id]
        if (entry == null) {
            reportMissingViewModel("deactivate", id)
            return
        }
        // A view model that isn't active is left alone and not reported.
        if (entry.viewModel.state == EventChannel.ACTIVE) {
            entry.viewModel.deactivate()
        }
    }

    /**
     * Attach a given view model to a view through the view model manager
     * @param vmId The view model ID, from [initViewModels]
     * @param roomId Passed on to the view model manager
     */
    fun attachView(vmId: String?, roomId: String?) {
        if (vmId.isNullOrBlank()) {
            reportMissingId("attachView")
            return
        }
        val entry = entries[vmId]
        if (entry == null) {
            reportMissingViewModel("attachView", vmId)
            return
        }
        viewModelManager.attachView(entry.viewModel, roomId)
    }

    /**
     * Detach a given view model, cancel its subscriptions and remove it together with its child view models
     * @param vmId The view model ID, from [initViewModels]
     */
    fun detachView(vmId: String?) {
        if (vmId.isNullOrBlank()) {
            reportMissingId("detachView")
            return
        }
        val entry = entries[vmId]
        if (entry == null) {
            reportMissingViewModel("detachView", vmId)
            return
        }
        entry.viewModel.detach()
        // Cancelled jobs are cleared so the list does not keep them.
        entry.subscriptionJobs.forEach { it.cancel() }
        entry.subscriptionJobs.clear()

        // Only a root ID has a child list; a child ID removes just its own entry.
        childIds.remove(vmId)?.forEach { childVmId ->
            entries.remove(childVmId)?.let { child ->
                child.viewModel.detach()
                child.subscriptionJobs.forEach { it.cancel() }
                child.subscriptionJobs.clear()
            }
        }
        entries.remove(vmId)
    }

    /**
     * Detach all view models, cancel their subscriptions and remove them
     */
    fun detachAll() {
        val values = entries.values
        // The loop runs over a copy, so changes to entries during the callbacks can't break it.
        values.toList().forEach { entry ->
            entry.viewModel.detach()
            entry.subscriptionJobs.forEach { it.cancel() }
            entry.subscriptionJobs.clear()
        }

        // Entries are cleared only after every view model is detached and its jobs are cancelled.
        entries.clear()
        childIds.clear()
    }

    fun deactivateAll() {
        // This checks isActive rather than the state, unlike deactivate().
        entries.values.toList().forEach { entry ->
            if (entry.viewModel.isActive) {
                entry.viewModel.deactivate()
            }
        }
    }

    /**
     * Call when the host app comes to the foreground.
     * Activates attached, inactive view models; every other view model is reported as skipped.
     */
    fun onHostResume() {
        // app coming to the foreground
        val allChannels = entries.values
        allChannels.toList().forEach { entry ->
            if (entry.viewModel.state == EventChannel.ATTACHED && !entry.viewModel.isActive) {
                entry.viewModel.activate()
            } else {
                logSkippedActivation("onHostResume", entry.viewModel)
            }
        }
    }

    /**
     * Pass an intent to the view model with the given ID
     * @param vmId The view model ID, from [initViewModels]
     * @param intent The intent as a string
     */
    fun onIntent(
        vmId: String?,
        intent: String?,
    ) {
        if (vmId.isNullOrBlank()) {
            reportMissingId("onIntent")
            return
        }
        // Only null is rejected; an empty or blank intent is passed on.
        if (intent == null) {
            reportException(SdkExceptionType.MissingIntent, "onIntent called with null intent for id=$vmId")
            return
        }
        val entry = entries[vmId]
        if (entry == null) {
            reportMissingViewModel("onIntent", vmId)
            return
        }
        viewModelManager.handleIntent(entry.viewModel, intent)
    }

    /**
     * Collect a view model's external events.
     * @param vmId The view model ID, from [initViewModels]
     * @param onUpdate Receives each external event as JSON, or as its string form when it can't be encoded
     */
    fun subscribeToExternalEvents(
        vmId: String?,
        onUpdate: (String) -> Unit,
    ) {
        if (vmId.isNullOrBlank()) {
            reportMissingId("subscribeToExternalEventUpdates")
            return
        }
        val entry = entries[vmId]
        if (entry == null) {
            reportMissingViewModel("subscribeToExternalEventUpdates", vmId)
            return
        }

        // Each call adds a new collector; the job is kept so detachView and detachAll can cancel
        // it.
        entry.subscriptionJobs.add(
            scope.launch {
                // An event that fails to encode is reported and sent as its string form, so the
                // collection keeps running and the receiver must accept non-JSON text.
                entry.viewModel.externalEvents.collect { event: ExternalEvent ->
                    try {
                        val evtJson =
                            json.encodeToString(PolymorphicSerializer(ExternalEvent::class), event)
                        onUpdate(evtJson)
                    } catch (e: Exception) {
                        reportException(
                            exceptionType = SdkExceptionType.UnparseableEmission,
                            err = e,
                            msg = "Exception parsing external event: ${e.message}",
                        )
                        onUpdate(event.toString())
                    }
                }
            },
        )
    }

    /**
     * Collect a view model's view states.
     * @param vmId The view model ID, from [initViewModels]
     * @param onSubscribed Called once, when the first view state arrives
     * @param onUpdate Receives each view state as a JSON-encoded [ViewStateUpdate], or as its string form when it can't be encoded
     */
    fun subscribeToViewStateUpdates(
        vmId: String?,
        onSubscribed: () -> Unit,
        onUpdate: (String) -> Unit,
    ) {
        if (vmId.isNullOrBlank()) {
            reportMissingId("subscribeToViewStateUpdates")
            return
        }
        val entry = entries[vmId]
        if (entry == null) {
            reportMissingViewModel("subscribeToViewStateUpdates", vmId)
            return
        }

        entry.subscriptionJobs.add(
            scope.launch {
                // The flag belongs to this one launch, so each subscription calls onSubscribed at
                // most once.
                var isSubscribed = false

                entry.viewModel.viewStates.collect { state: ScreenViewState ->
                    if (!isSubscribed) {
                        // This runs before encoding, so the first emission signals the
                        // subscription even if its state can't be encoded.
                        onSubscribed()
                        isSubscribed = true
                    }
                    try {
                        val encodedState =
                            json.encodeToString(PolymorphicSerializer(ScreenViewState::class), state)
                        // The state is encoded twice: as a JSON string first, then inside the
                        // update.
                        val viewStateUpdate = ViewStateUpdate(vmId, encodedState)
                        onUpdate(json.encodeToString(viewStateUpdate))
                    } catch (e: Exception) {
                        reportException(
                            exceptionType = SdkExceptionType.UnparseableEmission,
                            err = e,
                            msg = "Exception parsing view state: ${e.message}",
                        )
                        // This fallback is the raw string form, not a ViewStateUpdate, so it
                        // carries no vmId.
                        onUpdate(state.toString())
                    }
                }
            },
        )
    }

    // Root view model and its child view models for the given name
    private fun resolveViewModel(name: String): ViewModelContainer = viewModelManager.createViewModel(name)

    private fun logSkippedActivation(
        origin: String,
        viewModel: ChildKey,
    ) {
        // simpleName is null for anonymous classes.
        val clsName = viewModel::class.simpleName ?: "UnknownViewModel"
        val state = viewModel.state
        val isActive = viewModel.isActive
        reportException(
            exceptionType = SdkExceptionType.InvalidLifecycleState,
            msg = "$origin skipped activation for ViewModel $clsName - state: $state, active=$isActive",
        )
    }

    private fun reportMissingId(method: String) {
        reportException(
            exceptionType = SdkExceptionType.MissingId,
            msg = "$method called with null or blank ID",
        )
    }

    private fun reportMissingViewModel(
        method: String,
        vmId: String,
        ) {
        reportException(
            exceptionType = SdkExceptionType.MissingViewModel,
            msg = "$method - no view model found for ID: $vmId",
        )
    }

    // Helper for error reporting: logs a warning and sends the JSON-encoded exception to the analytics logger
    private fun reportException(
        exceptionType: SdkExceptionType,
        msg: String,
        err: Exception? = null,
    ) {
        val data =
            if (err == null) {
                SdkExceptionData(exceptionType, msg)
            } else {
                // A stack trace is included only when an exception was given.
                SdkExceptionData(exceptionType, msg, err.stackTraceToString())
            }
        // The warning is logged before encoding, so it still appears if encoding the data throws.
        app.core.logger.w(data.message)
        val content = json.encodeToString(data)
        logger.logEvent(SdkException(content))
    }
}
