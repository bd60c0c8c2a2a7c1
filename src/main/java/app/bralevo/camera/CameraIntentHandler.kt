package app.bralevo.camera

import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import camera.state.CameraContract
import com.caltano.platform.feature.bralevo.presentation.camera.CameraArguments
import com.caltano.platform.feature.bralevo.presentation.camera.CameraIntent
import com.caltano.platform.feature.bralevo.presentation.permission.CameraPermissionIntent
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import kotlinx.serialization.json.Json
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

/**
 * Bridges KmpIntent events from the view to the CameraViewModel contract.
 */
class CameraIntentHandler(
  private val viewModelProvider: () -> CameraContract,
  private val deserializationJson: Json,
) : ViewModelHandler<CameraContract> {

  /**
   * Fixed name this handler reports through ViewModelHandler.
   */
  override val name: String = "CameraViewModel"

  fun initArguments(key: ChildKey, arguments: String?) {
    // Unchecked cast: a key that is not a CameraContract throws ClassCastException here.
    val viewModel = key as CameraContract
    updateState(viewModel, arguments)
  }

  override fun updateState(viewModel: CameraContract, arguments: String?) {
    // Null arguments leave the view model untouched; malformed JSON makes decodeFromString throw
    // before loadInitialValues runs.
    arguments?.let { json ->
      val cameraArguments =
        deserializationJson.decodeFromString(CameraArguments.serializer(), json)
      viewModel.loadInitialValues(cameraArguments)
    }
  }

  fun handleIntent(key: ChildKey, intent: KmpIntent) {
    val viewModel = key as CameraContract
    dispatchIntent(viewModel, intent)
  }

  override fun dispatchIntent(viewModel: CameraContract, intent: KmpIntent) {
    // Refresh and back map to Active and Inactive navigation events, permission intents go to the
    // child permissionState, and unmatched intents fall to else and are ignored.
    when (intent) {
      // Lifecycle
      is KmpIntent.OnRefresh -> viewModel.onNavigationEvent(NavigationEvent.Active)

      // User intents → CameraIntent
      is KmpIntent.OnFlashLightClicked -> viewModel.onIntent(CameraIntent.OnFlashLightPressed)
      is KmpIntent.OnTakePictureClicked -> viewModel.onIntent(CameraIntent.OnTakePicturePressed)
      is KmpIntent.OnPictureCaptured ->
        viewModel.onIntent(
          CameraIntent.OnPictureCaptured(intent.fileName, intent.width, intent.height),
        )
      is KmpIntent.OnUpdateFlashSupport ->
        viewModel.onIntent(CameraIntent.OnUpdateFlashSupport(intent.isSupported))
      is KmpIntent.OnSubmitPressed -> viewModel.onIntent(CameraIntent.OnSubmitPressed)
      is KmpIntent.OnGalleryPressed -> viewModel.onIntent(CameraIntent.OnGalleryPressed)

      // Permission intents → child CameraPermissionIntent
      is KmpIntent.OnPermissionRequest ->
        viewModel.permissionState.onIntent(CameraPermissionIntent.OnPermissionRequest)
      is KmpIntent.OnDismissDialog ->
        viewModel.permissionState.onIntent(CameraPermissionIntent.OnDismissDialog)
      is KmpIntent.OnSystemPreferenceRequest ->
        viewModel.permissionState.onIntent(CameraPermissionIntent.OnSystemPreferenceRequest)

      // Navigation
      is KmpIntent.OnBackPressed -> viewModel.onNavigationEvent(NavigationEvent.Inactive)

      // Additional CameraIntent cases
      is KmpIntent.OnCameraReady -> viewModel.onIntent(CameraIntent.OnCameraReady)
      is KmpIntent.OnAnimationEnd -> viewModel.onIntent(CameraIntent.OnAnimationEnd)
      is KmpIntent.OnModalCancelPress -> viewModel.onIntent(CameraIntent.OnModalCancelPressed)
      is KmpIntent.OnModalDiscardPress -> viewModel.onIntent(CameraIntent.OnModalDiscardPressed)
      is KmpIntent.OnHelpPress -> viewModel.onIntent(CameraIntent.OnHelpPressed)
      is KmpIntent.OnSheetDismiss -> viewModel.onIntent(CameraIntent.OnSheetDismissed)
      else -> {}
    }
  }

  /**
   * Each call of the returned lambda builds a fresh view model and lists its permissionState as
   * the only child in the container.
   */
  override fun container(): ViewModelContainer {
    return run {
      val viewModel = viewModelProvider()
      ViewModelContainer(viewModel = viewModel, children = listOf(viewModel.permissionState))
    }
  }
}
