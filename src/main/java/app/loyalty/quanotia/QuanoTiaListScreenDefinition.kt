/*
 * Connects a QuanoTiaList view model to the ViewModelHandler protocol, keyed by ChildKey.
 * container() wraps the view model the provider returns and gives it no children. updateState
 * decodes JSON text into QuanoTiaListArguments and calls startReceiving. dispatchIntent translates
 * platform KmpIntents into QuanoTiaListIntent values or navigation events. Unlike the
 * offer-details handler, every intent that is handled goes to this single view model.
 */
package app.loyalty.quanotia

import quanotia.QuanoTiaListContract as QuanoTiaListViewModel
import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.loyalty.quanotia.QuanoTiaListArguments
import com.caltano.platform.ui.loyalty.quanotia.QuanoTiaListIntent
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

public class QuanoTiaListScreenDefinition(
  private val viewModelProvider: () -> QuanoTiaListViewModel,
  private val deserializationJson: Json,
) : ViewModelHandler<ChildKey> {
  override val name: String = ViewModelName
  override fun container(): ViewModelContainer =
    buildViewModel(this)

  private fun buildViewModel(
    definition: QuanoTiaListScreenDefinition
  ): ViewModelContainer {
    val viewModel = definition.viewModelProvider()
    // With an empty child list, nothing here forwards intents to another view model.
    return ViewModelContainer(viewModel = viewModel, children = emptyList())
  }

  /**
   * updateState casts in the same way as dispatchIntent, so it needs the same key type.
   */
  override fun updateState(
    childKey: ChildKey,
    arguments: String?
  ) = loadArguments(childKey as QuanoTiaListViewModel, arguments)

  /**
   * The cast throws ClassCastException if childKey is not a QuanoTiaListViewModel.
   */
  override fun dispatchIntent(
    childKey: ChildKey,
    intent: KmpIntent
  ) = handleIntent(childKey as QuanoTiaListViewModel, intent)

  internal fun loadArguments(
    viewModel: QuanoTiaListViewModel,
    arguments: String?
  ) {
    // Null arguments skip both decoding and startReceiving. Invalid JSON throws from
    // decodeFromString.
    arguments?.let {
      val arguments = deserializationJson.decodeFromString<QuanoTiaListArguments>(it)
      viewModel.startReceiving(arguments)
    }
  }

  internal fun handleIntent(
    viewModel: QuanoTiaListViewModel,
    intent: KmpIntent
  ) {
    // OnRebateListCouponSelected passes its rebateId on as the argument of OnCpgOfferClicked.
    // OnViewAllClicked has no value to pass, so OnCpgOfferViewAllClicked is given a literal empty
    // string. Any intent not listed here falls into the empty else branch and is ignored.
    when (intent) {
      is KmpIntent.OnRefresh -> viewModel.dispatchNavigationEvent(NavigationEvent.Active)
      is KmpIntent.OnRebateListCouponSelected -> viewModel.dispatchIntent(
        intent = QuanoTiaListIntent.OnCpgOfferClicked(intent.rebateId)
      )
      is KmpIntent.OnViewAllClicked -> viewModel.dispatchIntent(
        intent = QuanoTiaListIntent.OnCpgOfferViewAllClicked("")
      )
      is KmpIntent.OnRedeemedQuanoTiaSelected -> viewModel.dispatchIntent(QuanoTiaListIntent.OnRedeemedQuanoTiaSelected)
      else -> {}
    }
  }

  private companion object {
    const val ViewModelName = "QuanoTiaListViewModel"
  }
}
