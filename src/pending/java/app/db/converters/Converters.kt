package app.db.converters

import D4.b_2
import app.search.results.OfferCategory
import app.search.results.PriceType
import app.search.results.ProductFlag
import app.shoppinglist.ListActionType

object Converters {
    @JvmStatic
    fun appEnumConverter(): b_2 {
        return object : b_2 {
            private fun toDatabaseValue(value: ListActionType): String {
                return value.name
            }

            /**
             * valueOf throws IllegalArgumentException for a stored name not in ListActionType, so
             * renaming a constant breaks existing rows.
             */
            private fun fromDatabaseValue(databaseValue: String): ListActionType {
                return ListActionType.valueOf(databaseValue)
            }

            /**
             * A null or differently typed value fails the cast here instead of being stored.
             */
            override fun a(value: Any?): Any {
                return toDatabaseValue(value as ListActionType)
            }

            override fun b(databaseValue: Any?): Any {
                return fromDatabaseValue(databaseValue as String)
            }
        }
    }

    @JvmStatic
    fun stringListConverter(): b_2 {
        return object : b_2 {
            private fun toDatabaseValue(value: List<String>): String {
                // ["a", "b"] is stored as "a||b". An element that itself contains "||" comes back
                // as extra elements.
                return value.joinToString("||")
            }

            private fun fromDatabaseValue(databaseValue: String): List<String> {
                // An empty list is stored as "", and that reads back as [""], not an empty list.
                return databaseValue.split("||")
            }

            override fun a(value: Any?): Any {
                return toDatabaseValue(value as List<String>)
            }

            override fun b(databaseValue: Any?): Any {
                return fromDatabaseValue(databaseValue as String)
            }
        }
    }

    @JvmStatic
    fun optionEnumConverter(): b_2 {
        return object : b_2 {
            private fun toDatabaseValue(value: OfferCategory): String {
                return value.name
            }

            private fun fromDatabaseValue(databaseValue: String): OfferCategory {
                // Same rule: stored names must still exist in OfferCategory or valueOf throws.
                return OfferCategory.valueOf(databaseValue)
            }

            override fun a(value: Any?): Any {
                return toDatabaseValue(value as OfferCategory)
            }

            override fun b(databaseValue: Any?): Any {
                return fromDatabaseValue(databaseValue as String)
            }
        }
    }

    @JvmStatic
    fun frameEnumConverter(): b_2 {
        return object : b_2 {
            private fun toDatabaseValue(value: PriceType): String {
                return value.name
            }

            private fun fromDatabaseValue(databaseValue: String): PriceType {
                // Same rule: stored names must still exist in PriceType or valueOf throws.
                return PriceType.valueOf(databaseValue)
            }

            override fun a(value: Any?): Any {
                return toDatabaseValue(value as PriceType)
            }

            override fun b(databaseValue: Any?): Any {
                return fromDatabaseValue(databaseValue as String)
            }
        }
    }

    @JvmStatic
    fun pairConverter(): b_2 {
        return object : b_2 {
            private fun toDatabaseValue(value: ProductFlag): String {
                // ("x||y", "z") is stored as "x||y||z" and reads back as ("x", "y"), so a first
                // part must not contain "||".
                return "${value.first}||${value.second}"
            }

            /**
             * A stored string without "||" makes index 1 throw IndexOutOfBoundsException.
             */
            private fun fromDatabaseValue(databaseValue: String): ProductFlag {
                return ProductFlag(
                    databaseValue.split("||")[0],
                    databaseValue.split("||")[1]
                )
            }

            override fun a(value: Any?): Any {
                return toDatabaseValue(value as ProductFlag)
            }

            override fun b(databaseValue: Any?): Any {
                return fromDatabaseValue(databaseValue as String)
            }
        }
    }
}
