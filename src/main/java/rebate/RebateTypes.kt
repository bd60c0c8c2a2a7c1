package rebate

import com.caltano.platform.swiftlyservice.loyalty.model.ClipSource

/** A rebate's clip status for the shopper. */
enum class LineMode { Available, Clipped, Redeemed }

/** The flag a rebate card carries. */
enum class OfferDecorator { New, Featured, ExpiringSoon }

/** Who clipped a rebate, as the clip route takes it. */
typealias Filter = ClipSource
