package ads.state

import app.outcome.Result2
import url.IdentifiableURLString

/**
 * The ads' images are shown from the URLs the ad server gives, so each image resolves to its own
 * URL.
 */
class AdImagesUseCase : AdImageResolver {
    override suspend fun resolve(
        requests: List<IdentifiableURLString>,
        onImpressed: (String, String?, String?) -> Unit,
    ): Result2<List<IdentifiableURLString>> = Result2.Success(requests)
}
