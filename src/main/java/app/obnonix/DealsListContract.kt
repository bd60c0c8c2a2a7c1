package app.obnonix

import ads.state.AdsViewModel
import app.viewmodel.ChildKey
import deals.categories.DealsCategoriesContract
import deals.flags.DealsListScreen

/** The deals list composite: categories, the list and two ad banners. */
interface DealsListContract : ChildKey {
    val categoriesViewModel: DealsCategoriesContract
    val dealsListViewModel: DealsListScreen
    val adsTopBannerViewModel: AdsViewModel
    val adsBottomBannerViewModel: AdsViewModel
}
