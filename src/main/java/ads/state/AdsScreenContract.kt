package ads.state

import app.viewmodel.ChildKey

/** The interstitial ad screen, which holds one ad placement child. */
interface AdsScreenContract : ChildKey
