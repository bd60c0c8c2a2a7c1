package app.coupons3

import app.storage.ClearableStore

/**
 * The device's copy of the shopper's coupons, cleared with the user's data.
 */
interface CouponsLocalDataSource : ClearableStore
