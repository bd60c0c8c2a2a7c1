package cpgwidget

import app.viewmodel.NavigationEvent
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.loyalty.quanotia.widget.QuanoTiaListCompositeWidgetArguments
import cpgofferswidget.QuanoTiaListCompositeContract
import kotlinx.serialization.json.Json
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

/**
 * Binds the CPG offers widget (QuanoTiaListCompositeWidget) and its offers list child to its name. Its arguments name the
 * offers' source, as the list's do; help and sheet-dismiss intents go to the widget, refresh
 * reactivates it.
 */
class QuanoTiaWidgetHandler(
    private val viewModelProvider: () -> QuanoTiaListCompositeContract,
) : ViewModelHandler<QuanoTiaListCompositeContract> {

    override val name: String = "QuanoTiaListCompositeWidgetViewModel"

    override fun container(): ViewModelContainer = viewModelProvider().let { ViewModelContainer(it, listOf(it.justOneChildKey)) }

    override fun updateState(viewModel: QuanoTiaListCompositeContract, arguments: String?) {
        arguments?.let { viewModel.setArguments(Json.decodeFromString(QuanoTiaListCompositeWidgetArguments.serializer(), it)) }
    }

    override fun dispatchIntent(viewModel: QuanoTiaListCompositeContract, intent: KmpIntent) {
        when (intent) {
            is KmpIntent.OnRefresh -> viewModel.navigate(NavigationEvent.Active)
            is KmpIntent.OnHelpPress -> viewModel.onHelpPressed()
            is KmpIntent.OnSheetDismiss -> viewModel.onSheetDismissed()
            else -> Unit
        }
    }
}
