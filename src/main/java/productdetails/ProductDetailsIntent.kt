/*
 * Intents the product details screen sends out as external events.
 */
package productdetails

import app.viewmodel.ExternalEvent

sealed class ProductDetailsIntent : ExternalEvent {
    data object DidClickSignUp : ProductDetailsIntent()
    data object DidGoToStoreLocator : ProductDetailsIntent()
}
