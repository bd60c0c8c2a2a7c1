/*
 * Supplies SQLDelight column adapters that turn app values into String columns and back, and
 * @JvmStatic lets generated Java code call the factories as static methods. Each factory returns a
 * new anonymous ColumnAdapter whose encode and decode hand off to private helpers. The three enum
 * adapters store the constant's name, the list adapter joins items with "||", and the ProductFlag
 * adapter packs two fields around the same separator. Decoding reverses encoding, so stored text
 * must keep the exact format the matching encoder wrote.
 */
package app.db.converters

import app.cash.sqldelight.ColumnAdapter
import app.search.results.OfferCategory
import app.search.results.PriceType
import app.search.results.ProductFlag
import app.shoppinglist.ListActionType

object Converters {
    @JvmStatic
    fun appEnumConverter(): ColumnAdapter<ListActionType, String> {
        return object : ColumnAdapter<ListActionType, String> {
            private fun toDatabaseValue(value: ListActionType): String {
                return value.name
            }

            private fun fromDatabaseValue(databaseValue: String): ListActionType {
                // valueOf matches the stored text exactly, case included, and throws
                // IllegalArgumentException for text that names no ListActionType constant, for
                // example after a constant is renamed.
                return ListActionType.valueOf(databaseValue)
            }

            override fun encode(value: ListActionType): String {
                return toDatabaseValue(value as ListActionType)
            }

            override fun decode(databaseValue: String): ListActionType {
                return fromDatabaseValue(databaseValue as String)
            }
        }
    }

    @JvmStatic
    fun stringListConverter(): ColumnAdapter<List<String>, String> {
        return object : ColumnAdapter<List<String>, String> {
            private fun toDatabaseValue(value: List<String>): String {
                // Example: ["milk", "eggs"] is stored as "milk||eggs" and split back into the same
                // two items.
                return value.joinToString("||")
            }

            private fun fromDatabaseValue(databaseValue: String): List<String> {
                // An empty list is stored as "", and that reads back as an empty list.
                return if (databaseValue.isEmpty()) emptyList() else databaseValue.split("||")
            }

            override fun encode(value: List<String>): String {
                return toDatabaseValue(value as List<String>)
            }

            override fun decode(databaseValue: String): List<String> {
                return fromDatabaseValue(databaseValue as String)
            }
        }
    }

    @JvmStatic
    fun optionEnumConverter(): ColumnAdapter<OfferCategory, String> {
        return object : ColumnAdapter<OfferCategory, String> {
            private fun toDatabaseValue(value: OfferCategory): String {
                return value.name
            }

            private fun fromDatabaseValue(databaseValue: String): OfferCategory {
                // Uses the same name-based scheme as the ListActionType adapter, so renaming an
                // OfferCategory constant makes rows written earlier fail to decode.
                return OfferCategory.valueOf(databaseValue)
            }

            override fun encode(value: OfferCategory): String {
                return toDatabaseValue(value as OfferCategory)
            }

            override fun decode(databaseValue: String): OfferCategory {
                return fromDatabaseValue(databaseValue as String)
            }
        }
    }

    @JvmStatic
    fun frameEnumConverter(): ColumnAdapter<PriceType, String> {
        return object : ColumnAdapter<PriceType, String> {
            private fun toDatabaseValue(value: PriceType): String {
                return value.name
            }

            private fun fromDatabaseValue(databaseValue: String): PriceType {
                // Throws for any text that is not a current PriceType constant name.
                return PriceType.valueOf(databaseValue)
            }

            override fun encode(value: PriceType): String {
                return toDatabaseValue(value as PriceType)
            }

            override fun decode(databaseValue: String): PriceType {
                return fromDatabaseValue(databaseValue as String)
            }
        }
    }

    @JvmStatic
    fun pairConverter(): ColumnAdapter<ProductFlag, String> {
        return object : ColumnAdapter<ProductFlag, String> {
            private fun toDatabaseValue(value: ProductFlag): String {
                // Example: a flag with name "A" and displayText "Sale" is stored as "A||Sale".
                return "${value.name}||${value.displayText}"
            }

            private fun fromDatabaseValue(databaseValue: String): ProductFlag {
                // Splits the stored text and passes the first and second pieces as the two
                // constructor arguments. Text with no "||" makes the [1] lookup throw
                // IndexOutOfBoundsException.
                return ProductFlag(
                    databaseValue.split("||")[0],
                    databaseValue.split("||")[1]
                )
            }

            override fun encode(value: ProductFlag): String {
                return toDatabaseValue(value as ProductFlag)
            }

            override fun decode(databaseValue: String): ProductFlag {
                return fromDatabaseValue(databaseValue as String)
            }
        }
    }
}
