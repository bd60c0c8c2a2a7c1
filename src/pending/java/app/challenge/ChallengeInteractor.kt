/*
 * Runs challenge operations against ChallengeRepository on the injected dispatcher, supplying the
 * shopper id from ShopperAccountInteractor2 to each call. Most methods switch to coroutineContext
 * with withContext before calling the repository. fetchChallenge also requires an authenticated
 * account with an account id, and turns any missing piece into a generic failure. Challenge state
 * is exposed directly from the repository's stateFlow.
 */
package app.challenge

import app.auth.api.AuthState
import app.auth.api.SessionInteractor2
import app.auth.api.ShopperAccountInteractor2
import app.coroutine.DispatchedCoroutineContext
import app.error.ApiError
import app.outcome.Result2
import app.outcome.takeSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class ChallengeInteractor(
  dispatcher: CoroutineDispatcher,
  private val challengesRepository: ChallengeRepository,
  private val sessionInteractor: SessionInteractor2,
  private val shopperAccountInteractor: ShopperAccountInteractor2
) : DispatchedCoroutineContext(dispatcher), ChallengesInteractor {

  /**
   * The shopper id can be null here, and it is passed on unchanged, as it is in verifyChallenge,
   * confirmChallenge, dismissChallenge and submitChallengeResult.
   */
  override suspend fun fetchAvailableChallenges() = withContext(coroutineContext) {
    challengesRepository.fetchChallenges(shopperAccountInteractor.fetchShopperId())
  }

  override fun getStateFlow() = challengesRepository.stateFlow

  override suspend fun fetchChallenge(challengeId: String) = withContext(
    coroutineContext
  ) {
    shopperAccountInteractor.fetchShopperAccount(true).takeSuccess { shopperAccount ->
      if (shopperAccount.authStatusValue is AuthState.AuthenticatedState2) {
        // A missing account or account id ends the lambda early with a generic failure.
        val account = shopperAccount.shopperAccountValue?:return@takeSuccess  Result2.Failure(ApiError.Generic)
        val getAccountById = account.attributes.accountId()?:return@takeSuccess Result2.Failure(
          ApiError.Generic)
        challengesRepository.requestChallenge(
          challengeId = challengeId,
          shopperId = account.shopperId,
          accountId = getAccountById
        ) ?: Result2.Failure(ApiError.Generic)
      } else {
        Result2.Failure(ApiError.Generic)
      }
    }

  }

  override suspend fun verifyChallenge(challengeId: String, index: Boolean) =
    withContext(coroutineContext) {
      challengesRepository.verifyAnswer(challengeId, index, shopperAccountInteractor.fetchShopperId())
    }

  override suspend fun confirmChallenge(confirmed: Boolean, challengeId: String) = withContext(
    coroutineContext
  ) {
    challengesRepository.confirmAnswer(confirmed, challengeId, shopperAccountInteractor.fetchShopperId())
  }

  override suspend fun dismissChallenge(dismiss: Boolean) = withContext(coroutineContext) {
    challengesRepository.dismiss(dismiss, shopperAccountInteractor.fetchShopperId())
  }

  /**
   * Runs in the caller's context without switching dispatchers, and a null shopper id is replaced
   * with an empty string.
   */
  override suspend fun sendChallengeAnswer(answeredCorrectly: Boolean)=
    challengesRepository.sendAnswer(shopperAccountInteractor.fetchShopperId()?:"", answeredCorrectly)


  override suspend fun submitChallengeResult(
    isCorrect: Boolean,
    score: Double,
    time: Double
  ) = withContext(coroutineContext) {
    challengesRepository.sendResult(
      isCorrect = isCorrect,
      score = score,
      time = time,
      shopperId = shopperAccountInteractor.fetchShopperId()
    )
  }
}
