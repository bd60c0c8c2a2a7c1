package app.permissions

/**
 * The user denied a [Permission].
 */
class PermissionDeniedException(
    permission: Permission,
    message: String? = null
) : PermissionException(permission, message)
