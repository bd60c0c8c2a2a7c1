package ads.state

import app.outcome.Result2
import url.IdentifiableURLString

/** Resolves the image of each ad (its id and URL) into the source the placement shows. */
interface AdImageResolver {
    suspend fun resolve(
        requests: List<IdentifiableURLString>,
        onImpressed: (String, String?, String?) -> Unit,
    ): Result2<List<IdentifiableURLString>>
}
