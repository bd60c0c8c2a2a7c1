/*
 * Turns the platform's AccountValue into the app's ShopperAccount in one pass: the attributes are
 * copied field by field, and each link object is reduced to its href string.
 */
package account.mapper

import app.model.ShopperAccount
import app.model.ShopperAttributes
import app.model.ShopperLinks
import com.caltano.platform.swiftlyservice.consumer.model.AccountValue

/** The platform's account as the app's [ShopperAccount]. */
object AccountMapper {
    /**
     * The shopper id comes from the attributes' id, because with(value.attributes) makes them the
     * receiver; the links are read from value itself.
     */
    fun map(value: AccountValue): ShopperAccount = with(value.attributes) {
        ShopperAccount(
            swiftlyShopperId = id,
            attributes = ShopperAttributes(
                givenName = givenName, surName = surName, dob = dob, phone = phone, email = email,
                zipCode = zipCode, street = street, city = city, state = state, optInAccount = optInAccount,
                optInEmail = optInEmail, optInPush = optInPush, selectedStore = selectedStore,
                optInOver21 = optInOver21, paypalEmail = paypalEmail, venmoAccount = venmoAccount,
                loyaltyId = loyaltyId, loyaltyAlternateId = loyaltyAlternateId, waysToShop = waysToShop,
            ),
            links = with(value.links) {
                // An absent link stays null through the safe call rather than failing the mapping,
                // so a value with only register and signIn links gives those two hrefs and nulls
                // elsewhere.
                ShopperLinks(
                    register = register?.href, signIn = signIn?.href, update = update?.href, delete = delete?.href,
                    startPhoneVerification = startPhoneVerification?.href,
                    finishPhoneVerification = finishPhoneVerification?.href,
                    finishPhoneVerificationWithSelectedStore = finishPhoneVerificationWithSelectedStore?.href,
                    finishPhoneVerificationWithLoyaltyId = finishPhoneVerificationWithLoyaltyId?.href,
                    metadata = metadata?.href,
                )
            },
        )
    }
}
