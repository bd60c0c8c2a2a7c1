package receiptscanstate

import app.bralevo.upload.UploadPresenter
import app.viewmodel.NavigationEvent
import com.caltano.platform.feature.bralevo.presentation.upload.UploadBraleVoArguments
import com.caltano.platform.feature.bralevo.presentation.upload.UploadBraleVoIntent
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import kotlinx.serialization.json.Json
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

/**
 * Bridges React Native intents and screen arguments to the receipt upload view model.
 */
class BraleVoStateHandler(
    private val viewModelProvider: () -> UploadPresenter,
    private val deserializationJson: Json,
) : ViewModelHandler<UploadPresenter> {

    override val name: String = "UploadViewModel"

    /** Each call builds a fresh view model, which has no children. */
    override fun container(): ViewModelContainer = ViewModelContainer(viewModel = viewModelProvider())

    /** Null arguments leave the view model untouched; malformed JSON throws before it is reached. */
    override fun updateState(viewModel: UploadPresenter, arguments: String?) {
        arguments?.let {
            viewModel.setArguments(deserializationJson.decodeFromString(UploadBraleVoArguments.serializer(), it))
        }
    }

    /** Refresh and back become navigation events; the screen's own intents keep their names. */
    override fun dispatchIntent(viewModel: UploadPresenter, intent: KmpIntent) {
        when (intent) {
            is KmpIntent.OnRefresh -> viewModel.onNavigationEvent(NavigationEvent.Active)
            is KmpIntent.OnBackPressed -> viewModel.onNavigationEvent(NavigationEvent.Inactive)
            is KmpIntent.OnAnimationLoaded -> viewModel.onIntent(UploadBraleVoIntent.OnAnimationLoaded)
            is KmpIntent.OnModalCancelPress -> viewModel.onIntent(UploadBraleVoIntent.OnModalCancelPress)
            is KmpIntent.OnModalDiscardPress -> viewModel.onIntent(UploadBraleVoIntent.OnModalDiscardPress)
            is KmpIntent.OnSupportEmailClicked -> viewModel.onIntent(UploadBraleVoIntent.OnSupportEmailClicked)
            is KmpIntent.OnUploadSuccessCtaButtonClicked -> viewModel.onIntent(UploadBraleVoIntent.OnUploadSuccessCtaButtonClicked)
            is KmpIntent.OnUploadErrorCloseButtonClicked -> viewModel.onIntent(UploadBraleVoIntent.OnUploadErrorCloseButtonClicked)
            else -> {}
        }
    }
}
