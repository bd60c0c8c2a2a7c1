package ads.state

import app.outcome.Result2
import ads.state.AdImageResolver

class AdImagesUseCase(
    private val imageResolver: AdImageResolver,
) : AdImageSourcesUseCase {
    override suspend fun resolveAdImages(
        adImageSources: List<Any>,
        toImageSource: (String, Int, Int) -> Any,
    ): Result2<List<Any>> {
        // Each resolved image goes to toImageSource as url, width, height, in that order.
        return imageResolver.resolveAdImages(adImageSources)
            .map { resolvedImages ->
                // Turn each resolved image into a displayable source
                resolvedImages.images.map { image -> toImageSource(image.url, image.width, image.height) }
            }
    }
}
