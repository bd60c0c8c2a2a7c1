/*
 * Holds the wallet composite screen's model state: the shared common and children view states,
 * plus the current shopper account and a wallet V2 flag that is null until set. withStates returns
 * a copy with both shared states replaced. The two narrower overrides call the inherited
 * implementation and cast its result back to this class.
 */
package wallet

import app.auth.api.AuthState
import app.model.ShopperAccountWithAuthInfo
import app.viewmodel.ModelState2
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

data class WalletCompositeModelState(
    override val commonState: CommonState,
    override val childrenViewState: CommonViewState,
    val shopperAccountWithAuthInfo: ShopperAccountWithAuthInfo?,
    val walletV2Enabled: Boolean?
) : ModelState2 {
    /**
     * The cast succeeds only if the inherited method returns an instance of this class, as a copy
     * made through withStates would.
     */
    override fun withCommonState(commonState: CommonState): WalletCompositeModelState =
        super.withCommonState(commonState) as WalletCompositeModelState

    override fun withChildrenViewState(state: CommonViewState): WalletCompositeModelState =
        super.withChildrenViewState(state) as WalletCompositeModelState

    override fun withStates(
        common: CommonState,
        childrenViewState: CommonViewState
    ): WalletCompositeModelState =
        copy(commonState = common, childrenViewState = childrenViewState)

    /**
     * The account counts as unlinked when it is null or its auth status is anything other than
     * AuthenticatedState2.
     */
    fun hasLinkedAccount(): Boolean {
        return shopperAccountWithAuthInfo?.authStatusValue is AuthState.AuthenticatedState2
    }
}

/** No wallet child yet (walletV2Enabled null), so the first flag read adds one. */
internal val WalletCompositeInitialState = WalletCompositeModelState(
    commonState = CommonState(),
    childrenViewState = CommonViewState(),
    shopperAccountWithAuthInfo = null,
    walletV2Enabled = null,
)
