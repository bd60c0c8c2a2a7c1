package ads.state

import app.viewmodel.ChildKey
import com.caltano.platform.presentation.ads.AdViewEvent
import kotlinx.coroutines.flow.Flow

/** An ad placement child, which composites hold and hand AdsArguments. */
interface AdsViewModel : ChildKey {
    /** The ad placement's view states, for a parent that shows the placement. */
    fun stateFlow(): Flow<AdsViewState>

    /** Hands the placement an event from its parent, such as a refresh for another category. */
    fun send(event: AdViewEvent)
}
