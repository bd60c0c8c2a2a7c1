package ads

/** The ads' local telemetry database, which AdsModule binds (AdsDatabaseProvider). */
interface AdsDatabase
