/*
 * Immutable state for the interactive content screen: shared common state, the fetched card list
 * (null until loaded or after a failed fetch) and the content source, which defaults to no landing
 * page ids.
 */
package app.interactive

import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState
import app.content.model.FeaturedCardList

data class InteractiveContentModelState(
    override val commonState: CommonState = CommonState(),
    val shouldShowHorizontalList: Boolean = false,
    val featuredCardList: FeaturedCardList? = null,
    val interactiveContentSource: InteractiveContentSource = InteractiveContentSource.ByIds(listOf())
) : ModelState {

    override fun withCommonState(commonState: CommonState): InteractiveContentModelState =
        copy(commonState = commonState)
}
