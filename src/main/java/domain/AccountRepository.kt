package domain

/** The tenant's account services. */
interface AccountRepository
