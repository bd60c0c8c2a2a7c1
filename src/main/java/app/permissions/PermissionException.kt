package app.permissions

import dev.icerock.moko.permissions.Permission

/**
 * Base for failures raised when a required [Permission] cannot be obtained.
 */
open class PermissionException(
    val permission: Permission,
    message: String? = null
) : Exception(message)
