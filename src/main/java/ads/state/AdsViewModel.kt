package ads.state

import app.viewmodel.ChildKey
import kotlinx.coroutines.flow.Flow

/** An ad placement child, which composites hold and hand AdsArguments. */
interface AdsViewModel : ChildKey {
    /** The ad placement's view states, for a parent that shows the placement. */
    fun stateFlow(): Flow<AdsViewState>
}
