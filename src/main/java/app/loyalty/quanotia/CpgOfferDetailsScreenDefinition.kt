/*
 * Connects a CpgOfferDetails view model to the generic ViewModelHandler protocol, keyed by
 * ChildKey. container() asks the provider for the view model and registers its braleVo view model
 * as the one child. updateState decodes JSON text into CpgOfferDetailsArguments and passes it to
 * startReceiving. dispatchIntent turns platform KmpIntents into calls on the view model or its
 * child. Both entry points cast the ChildKey back to CpgOfferDetailsContract, so a key of any
 * other type throws ClassCastException.
 */
package app.loyalty.quanotia

import app.quanotia.CpgOfferDetailsContract as CpgOfferDetailsViewModel
import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.loyalty.quanotia.CpgOfferDetailsArguments
import com.caltano.platform.ui.loyalty.bralevo.BraleVoIntent
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

public class CpgOfferDetailsScreenDefinition(
  private val viewModelProvider: () -> CpgOfferDetailsViewModel,
  private val deserializationJson: Json,
) : ViewModelHandler<ChildKey> {
  override val name: String = ViewModelName
  /**
   * The provider runs again on every call, so each container holds whatever view model the
   * provider returns at that moment.
   */
  override fun container(): ViewModelContainer =
    buildViewModel(this)

  private fun buildViewModel(
    definition: CpgOfferDetailsScreenDefinition
  ): ViewModelContainer {
    val viewModel = definition.viewModelProvider()
    // The receipt-scan view model goes in as a child because OnBraleVoClicked is forwarded to
    // it.
    return ViewModelContainer(viewModel = viewModel, children = listOf(viewModel.braleVoViewModel))
  }

  override fun updateState(
    childKey: ChildKey,
    arguments: String?
  ) = loadArguments(childKey as CpgOfferDetailsViewModel, arguments)

  override fun dispatchIntent(
    childKey: ChildKey,
    intent: KmpIntent
  ) = handleIntent(childKey as CpgOfferDetailsViewModel, intent)

  internal fun loadArguments(
    viewModel: CpgOfferDetailsViewModel,
    arguments: String?
  ) {
    // Null arguments are skipped and the view model is left unchanged, while malformed JSON makes
    // decodeFromString throw before startReceiving is reached.
    arguments?.let {
      val arguments = deserializationJson.decodeFromString<CpgOfferDetailsArguments>(it)
      viewModel.startReceiving(arguments)
    }
  }

  internal fun handleIntent(
    viewModel: CpgOfferDetailsViewModel,
    intent: KmpIntent
  ) {
    // OnRefresh becomes NavigationEvent.Active on this view model, and OnBraleVoClicked goes to
    // the child as BraleVoIntent.OnBraleVoClicked. Every other intent is dropped.
    when (intent) {
      is KmpIntent.OnRefresh -> viewModel.dispatchNavigationEvent(NavigationEvent.Active)
      is KmpIntent.OnBraleVoClicked -> viewModel.braleVoViewModel.onIntent(
        intent = BraleVoIntent.OnBraleVoClicked,
      )
      else -> {}
    }
  }

  private companion object {
    const val ViewModelName = "CpgOfferDetailsViewModel"
  }
}
