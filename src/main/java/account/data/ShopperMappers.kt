/*
 * Converts shopper account, attribute and link models between the app.model types and their Local
 * counterparts, copying fields one to one in both directions. The account mappers call the
 * attribute and link mappers, so the nested objects convert in one call. Each pair is symmetric,
 * so a round trip gives back equal field values. All arguments are named, which keeps each field
 * matched even where the argument order differs.
 */
package account.data

import app.model.ShopperAccount
import app.model.ShopperAttributes
import app.model.ShopperLinks
import com.caltano.platform.data.shopperaccount.model.local.LocalShopperAccount
import com.caltano.platform.data.shopperaccount.model.local.LocalShopperAttributes
import com.caltano.platform.data.shopperaccount.model.local.LocalShopperLinks

/**
 * Local to app direction; the shopper id passes through unchanged, and the nested attributes and
 * links go through the mappers below.
 */
internal fun LocalShopperAccount.toShopperAccount() = ShopperAccount(
    swiftlyShopperId = swiftlyShopperId,
    attributes = attributes.toShopperDetails(),
    links = links.toShopperLinks()
)

/**
 * Copies all nineteen attribute fields, contact, address, opt-in flags, payment handles, store and
 * loyalty ids, with no conversion or defaulting.
 */
internal fun ShopperAttributes.toLocalShopperAttributes() = LocalShopperAttributes(
    givenName = givenName,
    surName = surName,
    dob = dob,
    phone = phone,
    email = email,
    street = street,
    city = city,
    state = state,
    zipCode = zipCode,
    optInEmail = optInEmail,
    optInPush = optInPush,
    optInOver21 = optInOver21,
    optInAccount = optInAccount,
    paypalEmail = paypalEmail,
    venmoAccount = venmoAccount,
    selectedStore = selectedStore,
    loyaltyId = loyaltyId,
    loyaltyAlternateId = loyaltyAlternateId,
    waysToShop = waysToShop
)

/**
 * Inverse of toShopperAccount, used when an app-level account must be stored in its local form.
 */
internal fun ShopperAccount.toLocalShopperAccount() = LocalShopperAccount(
    swiftlyShopperId = swiftlyShopperId,
    attributes = attributes.toLocalShopperAttributes(),
    links = links.toLocalShopperLinks()
)

/**
 * Despite its name, it returns ShopperAttributes, mirroring toLocalShopperAttributes field for
 * field.
 */
internal fun LocalShopperAttributes.toShopperDetails() = ShopperAttributes(
    givenName = givenName,
    surName = surName,
    dob = dob,
    phone = phone,
    email = email,
    street = street,
    city = city,
    state = state,
    zipCode = zipCode,
    optInEmail = optInEmail,
    optInPush = optInPush,
    optInOver21 = optInOver21,
    optInAccount = optInAccount,
    paypalEmail = paypalEmail,
    venmoAccount = venmoAccount,
    selectedStore = selectedStore,
    loyaltyId = loyaltyId,
    loyaltyAlternateId = loyaltyAlternateId,
    waysToShop = waysToShop
)

/**
 * Copies the action links and metadata unchanged.
 */
internal fun LocalShopperLinks.toShopperLinks() = ShopperLinks(
    register = register,
    signIn = signIn,
    update = update,
    delete = delete,
    startPhoneVerification = startPhoneVerification,
    finishPhoneVerification = finishPhoneVerification,
    finishPhoneVerificationWithSelectedStore = finishPhoneVerificationWithSelectedStore,
    finishPhoneVerificationWithLoyaltyId = finishPhoneVerificationWithLoyaltyId,
    metadata = metadata
)

/**
 * The two finishPhoneVerification variants appear in swapped order here, but named arguments keep
 * each value in its own field.
 */
internal fun ShopperLinks.toLocalShopperLinks() = LocalShopperLinks(
    register = register,
    signIn = signIn,
    update = update,
    delete = delete,
    startPhoneVerification = startPhoneVerification,
    finishPhoneVerification = finishPhoneVerification,
    finishPhoneVerificationWithLoyaltyId = finishPhoneVerificationWithLoyaltyId,
    finishPhoneVerificationWithSelectedStore = finishPhoneVerificationWithSelectedStore,
    metadata = metadata
)
