package account

import app.auth.api.ShopperAccountInteractor2
import app.outcome.Result2
import app.rebate.ActivityType
import email.EmailValidator
import app.validation.VenmoUserNameValidator

/**
 * Account attribute updates go through the shopper account interactor, and cashback calls are
 * keyed by the current shopper id.
 */
class AccountRepositoryImpl(
    private val cashbackRepository: CashbackRepository2,
    private val emailValidator: EmailValidator,
    private val venmoUserNameValidator: VenmoUserNameValidator,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
) : CashbackInteractor {
    /**
     * Reads the current attributes and copies them, so only the email changes. A failed read skips
     * the update. The address is stored with Kotlin's locale-independent lowercase(), and the
     * update result is dropped to Unit.
     */
    override suspend fun updateEmail(email: String): Result2<Unit> =
        shopperAccountInteractor.getShopperAccount().fold({ shopperAccount ->
            shopperAccountInteractor.updateAttributes(
                shopperAccount.attributes.copy(
                    email = email.lowercase()
                )
            )
        }, { Result2.Failure(it) }).map { }

    /**
     * Uses the same read-copy-write as updateEmail, storing the Venmo user name lowercased.
     */
    override suspend fun updateVenmoUserName(venmoUserName: String): Result2<Unit> =
        shopperAccountInteractor.getShopperAccount().fold({ shopperAccount ->
            with(shopperAccount.attributes) {
                shopperAccountInteractor.updateAttributes(
                    copy(
                        venmoAccount = venmoUserName.lowercase()
                    )
                )
            }
        }, { Result2.Failure(it) }).map { }

    /**
     * A missing shopper id is sent on as an empty string rather than failing here.
     */
    override suspend fun redeemCashback(account: String) =
        cashbackRepository.updateCashback(
            shopperAccountInteractor.getShopperId().orEmpty(),
            account
        )

    override fun isValidEmail(email: String): Boolean =
        emailValidator.isValid(email)

    override suspend fun getVenmoUserName(): Result2<String?> =
        shopperAccountInteractor.getShopperAccount().map {
            it.attributes.venmoAccount
        }

    override suspend fun fetchActivity(account: String, activityType: ActivityType) =
        cashbackRepository.updateAccount(
            shopperAccountInteractor.getShopperId().orEmpty(),
            account,
            activityType,
        )

    override fun isValidVenmoUserName(account: String): Boolean =
        venmoUserNameValidator.isValid(account)

    override suspend fun getLanvoRa() =
        cashbackRepository.fetchAccount(shopperAccountInteractor.getShopperId().orEmpty())

    override suspend fun redeemCashbackToVenmo(account: String) =
        cashbackRepository.getCashbackRecord(
            shopperAccountInteractor.getShopperId().orEmpty(),
            account
        )

    override suspend fun fetchEmail(): Result2<String?> =
        shopperAccountInteractor.getShopperAccount().map {
            it.attributes.email
        }
}
