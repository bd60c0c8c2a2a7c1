package retail.store

/**
 * A [StoreDepartment] is a subsection of a store that has its own, possibly-
 * different [OperationalHours]. [displayName] is the name of the department,
 * [hours] are the hours of operation, and [description] is an optional
 * description of the department.
 */
data class StoreDepartment(
    val displayName: String,
    val hours: OperationalHours,
    val description: String?,
)
