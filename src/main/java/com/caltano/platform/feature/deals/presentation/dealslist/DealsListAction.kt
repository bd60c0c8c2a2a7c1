/*
 * Defines the actions a deals list view model receives: selecting or tapping a deal by id,
 * choosing a category or a store, reporting the user's latitude and longitude, and two view-all
 * requests.
 */
package com.caltano.platform.feature.deals.presentation.dealslist

import app.viewmodel.ViewModelAction
import category.DealCategory2

/** What the deals list is asked to do. */
sealed class DealsListAction : ViewModelAction {
    data class DealSelected(val dealId: String) : DealsListAction()
    data class DealTapped(val dealId: String) : DealsListAction()
    data class CategorySelected(val category: DealCategory2) : DealsListAction()
    data class UserLocation(val lat: Double, val lon: Double) : DealsListAction()
    data class StoreSelected(val storeId: String) : DealsListAction()
    data object ViewAllDeals : DealsListAction()
    data object CustomViewAllDeals : DealsListAction()
}
