/*
 * Serializable screen arguments as a closed set of three cases, carrying nothing, a usaState
 * string, or a storeId string.
 */
package com.caltano.platform.ui.loyalty.rebates.composite

import app.viewmodel.ScreenArguments

/**
 * Marking the sealed base lets kotlinx.serialization encode any case polymorphically, and each
 * subclass needs its own annotation.
 */
@kotlinx.serialization.Serializable
public sealed class RebatesListCompositeArguments : ScreenArguments {
    /**
     * Being a data object, this case has one instance and a readable toString.
     */
    @kotlinx.serialization.Serializable
    public data object RebatesListCompositeArgumentsAll: RebatesListCompositeArguments()

    @kotlinx.serialization.Serializable
    public data class RebatesListCompositeArgumentsUsaState(public val usaState: String): RebatesListCompositeArguments()

    @kotlinx.serialization.Serializable
    public data class RebatesListCompositeArgumentsStoreId(public val storeId: String): RebatesListCompositeArguments()
}
