/*
 * Checks AndroidResourceProvider against the Robolectric application's resources, looked up by
 * StringResourceKey. It covers plain and formatted strings, plurals chosen by quantity, and
 * resolve, which turns each SemanticText variant into text. A missing key behaves differently by
 * kind: getString throws Resources.NotFoundException, while getPlural returns an empty string.
 */
package com.caltano.platform.resources

import android.content.res.Resources
import app.strings.StringResourceKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AndroidResourceProviderTest {
    /**
     * Built from the Robolectric application, so every lookup reads the test build's resource
     * values.
     */
    private val strings = AndroidResourceProvider(RuntimeEnvironment.getApplication())

    @Test
    fun stringsByKeyWithFormattingAndMissingKey() {
        assertEquals("Something went wrong", strings.getString(StringResourceKey.common_error))
        assertEquals("Expires May 1", strings.getFormattedString(StringResourceKey.rewards_card_expiry_prefix, "May 1"))
        assertThrows(Resources.NotFoundException::class.java) {
            strings.getString(StringResourceKey.account_settings_app_settings)
        }
    }

    @Test
    fun pluralsByQuantityWithFormattingAndMissingKey() {
        assertEquals("product", strings.getPlural(StringResourceKey.product_plural, 1))
        assertEquals("products", strings.getPlural(StringResourceKey.product_plural, 3))
        // The quantity 3 picks the plural form, and the separate format argument 3 fills it, so
        // the two are passed independently.
        assertEquals("Challenge list headline 3", strings.getPluralFormatted(StringResourceKey.challenge_list_headline, 3, 3))
        // A key with no plural resource gives an empty string instead of throwing, unlike
        // getString above.
        assertEquals("", strings.getPlural(StringResourceKey.account_settings_app_settings, 3))
    }

    @Test
    fun resolvesEachSemanticText() {
        assertEquals("as is", strings.resolve(SemanticText.Raw("as is")))
        assertEquals("Something went wrong", strings.resolve(SemanticText.Res(StringResourceKey.common_error)))
        assertEquals("Expires May 1", strings.resolve(SemanticText.FormattedRes(StringResourceKey.rewards_card_expiry_prefix, listOf("May 1"))))
        // A quantity of 2 takes the same form as 3 above, the plural one.
        assertEquals("products", strings.resolve(SemanticText.PluralRes(StringResourceKey.product_plural, 2)))
        assertEquals(
            "Challenge list headline 2",
            strings.resolve(SemanticText.PluralFormattedRes(StringResourceKey.challenge_list_headline, 2, listOf(2))),
        )
    }
}
