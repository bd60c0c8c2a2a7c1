/*
 * Singleton factory for the starting menu state: a fresh common state, a fresh view state, an
 * empty item list and a false flag.
 */
package app.coupons.categories;

import app.viewmodel.CashOutMethodsModelStateFactoryContract;

import com.caltano.platform.framework.mvi.CommonState;
import com.caltano.platform.framework.mvi.CommonViewState;

import kotlin.collections.CollectionsKt;

public final class InitialViewStateProvider implements CashOutMethodsModelStateFactoryContract {
    public static final InitialViewStateProvider INSTANCE = new InitialViewStateProvider();

    private InitialViewStateProvider() {
    }

    @Override // app.viewmodel.CashOutMethodsModelStateFactoryContract
    public CouponsCategoryMenuModelState createInitialState() {
        // Each call builds a new state object, so callers never share one initial instance.
        return new CouponsCategoryMenuModelState(new CommonState(), new CommonViewState(), CollectionsKt.emptyList(), false);
    }
}
