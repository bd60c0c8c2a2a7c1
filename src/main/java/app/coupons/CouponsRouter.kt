package app.coupons

import app.viewmodel.ChildKey

/** The coupons and rebates list as its parents hold it: a child view model. */
interface CouponsRouter : ChildKey
