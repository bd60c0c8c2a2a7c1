package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PluralResourcesTest {
    private val resources = RuntimeEnvironment.getApplication().resources

    @Test
    fun pluralByNameWithFormattingAndMissingName() {
        assertEquals("1 product", PluralResources.getPluralString("product_plural", 1, 1, resources = resources))
        assertEquals("3 products", PluralResources.getPluralString("product_plural", 3, 3, resources = resources))
        assertEquals("", PluralResources.getPluralString("no_such_plural", 3, 3, resources = resources))
    }
}
