package resources

import android.app.Application

/**
 * The application's strings, read from its resources.
 */
class StringResource(private val application: Application)
