/*
 * Supplies the base nearby-stores view model with a fixed location taken from the screen
 * arguments. setArguments converts the argument's latitude and longitude to a LatLong and stores
 * it, then passes the arguments on. loadLocation later returns that stored value, always as a
 * success.
 */
package com.caltano.platform.ui.loyalty.nearbystores

import app.outcome.Result2
import app.viewmodel.ViewModelDependencies
import app.nearbystores.reward.NearbyStoresContract

import dispatchers.SingleThreadDispatcher

import geo.LatLong

import nearbystores.BaseNearbyStoresViewModel
import nearbystores.NearbyStoresViewModelContract

public class NearbyStoresViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    viewModelDependencies: ViewModelDependencies,
    nearbyStoresInteractor: NearbyStoresContract,
) : BaseNearbyStoresViewModel<NearbyStoresArguments.SpecificLocation>(
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    nearbyStoresInteractor = nearbyStoresInteractor
), NearbyStoresViewModelContract {

    /**
     * This must be set by setArguments before loadLocation runs, because reading a lateinit
     * property earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var location: LatLong
    override fun setArguments(args: NearbyStoresArguments.SpecificLocation) {
        // This is assigned before the super call, so the location already exists while the base
        // setArguments runs.
        location = LatLong(args.latitude.toDouble(), args.longitude.toDouble())
        super.setArguments(args)
    }

    override suspend fun loadLocation(): Result2<LatLong> {
        return Result2.Success(location)
    }
}
