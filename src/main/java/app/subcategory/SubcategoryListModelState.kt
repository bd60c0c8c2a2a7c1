/*
 * Holds the subcategory list's category id, optional store id, loaded subcategories and shared
 * common state.
 */
package app.subcategory

import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState

data class SubcategoryListModelState(
  val categoryId: String = "",
  val storeId: String? = null,
  val subcategories: List<Subcategory> = emptyList(),
  override val commonState: CommonState = CommonState()
) : ModelState {

  /**
   * Lets the framework replace common state while keeping the subcategory fields.
   */
  override fun withCommonState(commonState: CommonState): SubcategoryListModelState =
    copy(commonState = commonState)
}
