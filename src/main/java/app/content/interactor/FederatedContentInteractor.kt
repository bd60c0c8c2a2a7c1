package app.content.interactor

import app.analytics.events.ScreenName
import app.content.model.FeaturedCardList
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.federatedcontent.api.ComponentsApi
import com.caltano.platform.swiftlyservice.federatedcontent.model.SwiftlyFeaturedCardList
import errors.ApiError
import kotlinx.serialization.json.Json
import swiftly.http.ApiHttpResponse

/**
 * The interactive content's repository: the featured cards of a content component or of a screen,
 * read from the content service (no cache: each load reads the service).
 */
class FederatedContentInteractor(private val componentsApi: ComponentsApi) {

    private val json = Json { ignoreUnknownKeys = true }

    private inline fun <reified T> Result2<ApiHttpResponse>.decode(): Result2<T> = flatMap { response ->
        try {
            Result2.Success(json.decodeFromString<T>(response.body.orEmpty()))
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }
    }

    /** The cards of one component; with no component id there is nothing to show. */
    suspend fun searchForInteractiveContent(id: String?): Result2<FeaturedCardList> {
        if (id == null) return Result2.Success(FeaturedCardList("", listOf()))
        return componentsApi.contentApiV1ComponentsIdSwiftlyFeaturedCardListGet(id)
            .decode<SwiftlyFeaturedCardList>().map { FeaturedCardList("", it.cards) }
    }

    /** The cards of every list the content service places on the screen, in its order. */
    suspend fun searchForInteractiveContentByScreenName(screenName: ScreenName): Result2<FeaturedCardList> =
        componentsApi.contentApiV1ComponentsScreenNameSwiftlyFeaturedCardsListGet(screenName.name)
            .decode<List<SwiftlyFeaturedCardList>>().map { lists -> FeaturedCardList("", lists.flatMap { it.cards }) }
}
