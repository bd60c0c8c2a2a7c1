/*
 * Turns StringResourceKey values into text by finding the Android string resource named after each
 * key, looked up at runtime in the app's package. Plural lookups go to PluralResources with the
 * context's Resources, and resolve routes each SemanticText variant to one of these methods or
 * returns Raw text unchanged.
 */
package com.caltano.platform.resources

import android.content.Context
import app.strings.StringProvider
import app.strings.StringResourceKey
import unnamed.PluralResources

/**
 * Android concrete StringProvider
 */
class AndroidResourceProvider(private val context: Context) : StringProvider {
    override fun getString(resource: StringResourceKey): String =
        lookupString(resource.name)

    override fun getFormattedString(resource: StringResourceKey, vararg params: Any): String =
        lookupString(resource.name).format(*params)

    override fun getPlural(resource: StringResourceKey, count: Int): String =
        PluralResources.getPluralString(resource.name, count, resources = context.resources)

    override fun getPluralFormatted(
        resource: StringResourceKey,
        count: Int,
        vararg params: Any
    ): String =
        PluralResources.getPluralString(resource.name, count, *params, resources = context.resources)

    override fun resolve(semanticText: SemanticText): String {
        // The when is exhaustive over the sealed class, so a new SemanticText variant will not
        // compile until it gets a branch here.
        return when (semanticText) {
            is SemanticText.Raw -> semanticText.text
            is SemanticText.Res -> getString(semanticText.resource)
            is SemanticText.FormattedRes -> getFormattedString(semanticText.resource, *semanticText.params.toTypedArray())
            is SemanticText.PluralRes -> getPlural(semanticText.resource, semanticText.count)
            is SemanticText.PluralFormattedRes -> getPluralFormatted(semanticText.resource, semanticText.count, *semanticText.params.toTypedArray())
        }
    }

    private fun lookupString(name: String): String {
        // getIdentifier returns 0 when no string of that name exists, and getString(0) then throws
        // Resources.NotFoundException.
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return context.getString(id)
    }
}
