/*
 * Cleans and checks numeric codes. A short UPC gets a computed check digit, a 12 or 13 digit code
 * passes through unchanged, and a phone number in one fixed format becomes digits with a leading
 * 1.
 */
package barcode

abstract class UpcValidator {
    companion object {
        private const val UPCA_LENGTH = 12
        private const val EAN13_LENGTH = 13

        /**
         * True only for strings that toLongOrNull accepts and whose length is 12 or 13.
         */
        private fun String.isValidUpcLength(): Boolean {
            val n = toLongOrNull()
            return n != null && (UPCA_LENGTH..EAN13_LENGTH).contains(length)
        }
        fun stripNonDigits(input: String): String = Regex("[^\\d]").replace(input, "")

        /**
         * Computes the UPC check digit for a catalog number (without the check digit).
         */
        fun computeCheckDigit(sequence: CharSequence): String? {
            // The last digit and every second digit leftward are weighted by 3, and the rest by 1.
            // For "03600029145" the odd sum is 14 and the even sum is 16, so the total is 58 and
            // the check digit is (1000-58)%10 = 2. Any non-digit returns null.
            var oddSum = 0
            for (i in sequence.indices.reversed() step 2) {
                val digit = sequence[i] - '0'
                if (digit >= 0 && digit <= 9) {
                    oddSum += digit
                } else {
                    return null
                }
            }

            var evenSum = 0
            for (i in (sequence.length - 2) downTo 0 step 2) {
                val digit = sequence[i] - '0'
                if (digit >= 0 && digit <= 9) {
                    evenSum += digit
                } else {
                    return null
                }
            }

            val total = 3 * oddSum + evenSum
            return ((1000 - total) % 10).toString()
        }

        fun normalizePhoneNumber(input: String): String  {
            return if (Regex("\\(\\d{3}\\) \\d{3}-\\d{4}").matches(input)) {
                "1${Regex("[^\\d]").replace(input, "")}"
            } else {
                input
            }
        }

        fun normalizeUpca(upcaString: String): String? {

            return when {
                // cannot convert the string that isn't a number
                upcaString.toLongOrNull() == null -> null
                // the check digit is missing, so it is appended
                upcaString.length < UPCA_LENGTH -> {
                    // An 11-digit input becomes 12 digits and is returned. A 10-digit input
                    // becomes 11 digits, fails the length check and yields null.
                    computeCheckDigit(upcaString)
                        ?.let { upcaString.plus(it) }
                        ?.takeIf { it.isValidUpcLength() }
                }

                upcaString.length <= EAN13_LENGTH -> upcaString
                else -> null

            }
        }
    }
}
