package app.permissions

import dev.icerock.moko.permissions.Permission

/**
 * The user denied a [Permission].
 */
class PermissionDeniedException(
    permission: Permission,
    message: String? = null
) : PermissionException(permission, message)
