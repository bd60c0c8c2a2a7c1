/*
 * Defines the serializable screen arguments for a rebates list as a sealed hierarchy with two
 * variants: one scoped to a single store ID and one covering all rebates. Both carry the display
 * mode, fetch mode, optional headline, empty-state config and optional screen attributes. The
 * all-rebates variant also takes an optional share strategy.
 */
package com.caltano.platform.ui.loyalty.rebates

import app.util.ListOfPairs
import app.viewmodel.ScreenArguments
import com.caltano.platform.framework.batcher.ShareStrategy
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Polymorphic kotlinx serialization picks the subclass by its SerialName discriminator, so
 * renaming either one stops already-encoded arguments from decoding.
 */
@Serializable
public sealed class RebatesListArguments : ScreenArguments {
    public abstract val dataDisplayMode: RebatesListDataDisplayMode
    public abstract val dataFetchMode: RebatesListDataFetchMode
    /**
     * Both variants default this to null.
     */
    public abstract val headlineTitle: String?
    public abstract val emptyStateConfig: RebatesListEmptyStateConfig
    public abstract val screenAttributes: ListOfPairs<String, String>?

    @Serializable
    @SerialName("RebatesListArgumentsStoreID")
    public data class StoreID(
        val storeId: String,
        @Contextual override val dataDisplayMode: RebatesListDataDisplayMode,
        override val dataFetchMode: RebatesListDataFetchMode,
        override val headlineTitle: String? = null,
        override val emptyStateConfig: RebatesListEmptyStateConfig =
            RebatesListEmptyStateConfig(),
        @Contextual override val screenAttributes: ListOfPairs<String, String>? = null,
    ) : RebatesListArguments()

    /**
     * Its discriminator is the bare base name, not a suffixed form like StoreID's.
     */
    @Serializable
    @SerialName("RebatesListArguments")
    public data class All(
        @Contextual override val dataDisplayMode: RebatesListDataDisplayMode,
        override val dataFetchMode: RebatesListDataFetchMode,
        override val headlineTitle: String? = null,
        override val emptyStateConfig: RebatesListEmptyStateConfig =
            RebatesListEmptyStateConfig(),
        @Contextual override val screenAttributes: ListOfPairs<String, String>? = null,
        val allRebatesShareStrategy: ShareStrategy? = null
    ) : RebatesListArguments()
}
