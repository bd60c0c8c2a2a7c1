/*
 * Checks that SwiftlyTextViewStateSerializer writes a text view state as JSON. Its text is the
 * resource string resolved through the StringProvider bound in Koin, typography and color are
 * written by name, and skeleton is written as false.
 */
package app.serializers

import app.strings.StringProvider
import app.strings.StringResourceKey
import com.caltano.platform.resources.AndroidResourceProvider
import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.ui.componentCore.SemanticTypography
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SwiftlyTextViewStateSerializerTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun writesTheTextResolvedThroughTheBoundStringProvider() {
        startKoin {
            // The provider reads strings from the Robolectric application's resources.
            modules(module { single<StringProvider> { AndroidResourceProvider(RuntimeEnvironment.getApplication()) } })
        }
        val state = SwiftlyTextViewState(
            id = "title",
            semanticText = SemanticText.Res(StringResourceKey.common_error),
            typography = SemanticTypography.BodyMedium,
            color = SemanticColor.AccentsAccent,
        )
        val json = Json.encodeToString(SwiftlyTextViewStateSerializer, state)
        // The resource key is written as its resolved text, not as the key itself.
        assertEquals(
            """{"id":"title","text":"Something went wrong","typography":"BodyMedium","color":"AccentsAccent","skeleton":false}""",
            json,
        )
    }
}
