/*
 * Converts between single ad lookups and one batched request: createRequest merges many
 * AdRequestArguments into one AdsRequestArguments, and apply picks each caller's AdContent out of
 * the batched result map.
 */
package ads2

import ads.model.AdContent
import app.analytics.events.ScreenName
import app.outcome.Result2
import batching.AdRequestHandler

class AdRequestConverter : AdRequestHandler<AdRequestArguments, AdsRequestArguments, AdContent, Map<String, AdContent>> {
    private fun resolvePlacement(request: AdRequestArguments, swiftlyAdPlacementMap: Map<String, AdContent>): AdContent {
        // When swiftlyAdPlacementMap doesn't contain the information, use empty AdContent.
        val id = "${request.placementId}:${request.id}"
        return swiftlyAdPlacementMap[id] ?: AdContent.SwiftlyAdEmpty.EMPTY
    }

    override fun apply(
        data: Result2<Map<String, AdContent>>,
        arg: AdRequestArguments,
    ): Result2<AdContent> {
        return data.map { resolvePlacement(arg, it) }
    }

    override fun createRequest(args: List<AdRequestArguments>): AdsRequestArguments {
        // Placement, screen name and shopper segments come only from the first argument, and
        // first() throws if args is empty.
        val placementId: String = args.first().placementId
        val screenName: ScreenName = args.first().screenName
        val ids = ArrayList<String>(args.size)
        for (arg in args) {
            ids.add(arg.id)
        }
        val shopperSegmentIds = args.first().shopperSegmentIds
        return AdsRequestArguments(
            placementId = placementId,
            screenName = screenName,
            ids = ids,
            shopperSegmentIds = shopperSegmentIds,
        )
    }
}
