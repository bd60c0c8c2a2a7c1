package ads.state

import app.viewmodel.ChildKey

/** An ad placement child, which composites hold and hand AdsArguments. */
interface AdsViewModel : ChildKey
