package app.coupons

import app.viewmodel.ChildKey
import com.caltano.platform.ui.loyalty.coupons.CategoryEvent

/** The coupons and rebates list as its parents hold it: a child view model. */
interface CouponsRouter : ChildKey {
    /** Hands the list a category change. */
    fun send(action: CategoryEvent)
}
