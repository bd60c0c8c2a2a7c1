/*
 * Batches per-category rebate lookups: createRequest merges many single requests into one, and
 * apply then cuts the shared rebate list back down for each caller to its own category.
 */
package app.batch

import app.outcome.Result2
import rebate.Rebate

class AllRebatesByCategoryMapper : BatchHandle<
  AllRebatesByCategorySingleRequestArguments,
  AllRebatesByCategoryBatchedRequestArguments,
  List<Rebate>
> {
  
  override fun apply(
    data: Result2<List<Rebate>>,
    arg: AllRebatesByCategorySingleRequestArguments
  ): Result2<List<Rebate>> {
    return data.map { allRebates ->
      filterByCategory(arg, allRebates)
    }
  }

  private fun filterByCategory(
    arg: AllRebatesByCategorySingleRequestArguments,
    allRebates: List<Rebate>
  ) = allRebates.filter { rebate ->
    val rebateCategoryId = rebate.category?.id
    // A null categoryId matches only rebates whose category or category id is null.
    rebateCategoryId == arg.categoryId
  }
  
  override fun createRequest(args: List<AllRebatesByCategorySingleRequestArguments>): AllRebatesByCategoryBatchedRequestArguments {
    return AllRebatesByCategoryBatchedRequestArguments(
      states = args.flatMap { it.states },
      categoryIds = args.mapNotNull { arg -> arg.categoryId},
      size = args.firstOrNull()?.size,
      storeId = args.firstOrNull()?.storeId,
      isReloading = args.firstOrNull()?.isReloading ?: false
    )
  }
}
