package cashout.methods

import kotlinx.serialization.Serializable

/** Why the cash-out methods screen is open: to cash the balance out, or only to set the account. */
@Serializable
enum class CashOutMethodsFlowType { CashOut, EditAccount }

/** The accounts the balance can be cashed out to. */
enum class PaymentMethod { PAYPAL, VENMO }

/** Where the save of the entered account (and the cash-out after it) stands. */
enum class LoadStatus { Loading, Success, Failure }
