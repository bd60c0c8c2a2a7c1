/*
 * Holds the state of a product list screen: a title, an optional store id and a list of product
 * card view states whose entries may be null. withStates returns a copy with new common and
 * children view states and keeps every other field.
 */
package app.velnero

import app.viewmodel.ModelState2
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyVProductCardViewState

data class VelneRoModelState(
  override val commonState: CommonState = CommonState(),
  override val childrenViewState: CommonViewState = CommonViewState(),
  val title: String = "",
  val storeId: String? = null,
  val vProductCardViewStates: List<SwiftlyVProductCardViewState?> = emptyList(),
) : ModelState2 {

  override fun withStates(
    common: CommonState,
    childrenViewState: CommonViewState
  ): VelneRoModelState {
    return copy(commonState = common, childrenViewState = childrenViewState)
  }
}
