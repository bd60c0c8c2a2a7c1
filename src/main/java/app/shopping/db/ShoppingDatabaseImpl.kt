/*
 * Implements the shopping-list database on SQLDelight. One class wires a single SqlDriver into
 * every query object, and a nested Schema object builds or upgrades the tables. A new database
 * goes through create, which writes the version-4 layout directly. An existing one goes through
 * migrate, which replays version steps in ascending order and may run caller callbacks between
 * them. Item tables (Flyer, Product, WriteIn) hang off a ShoppingList row, while each
 * pending-action table uses an Action correlationId as its own id, so deleting the Action row
 * cascades to its details.
 */
package app.shopping.db

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.shopping.Action
import app.shopping.ActionQueries
import app.shopping.FlyerActionQueries
import app.shopping.FlyerQueries
import app.shopping.Product
import app.shopping.ProductAction
import app.shopping.ProductActionQueries
import app.shopping.ProductQueries2
import app.shopping.RemoveQueries
import app.shopping.Reorder
import app.shopping.ReorderQueries
import app.shopping.SetCompletionQueries
import app.shopping.ShoppingListQueries
import app.shopping.UpdateQuantityQueries
import app.shopping.UpdateTitleQueries
import app.shopping.WriteInActionQueries
import app.shopping.WriteInQueries
import shoppinglist.ShoppingListDatabase

/**
 * Extending TransacterImpl over the same driver lets transactions opened on this object cover
 * statements issued by any of the query objects below. Each adapter parameter is handed to exactly
 * one query class: the one for the table named in the adapter's enclosing type.
 */
internal class ShoppingDatabaseImpl(
  driver: SqlDriver,
  ActionAdapter: Action.ActionTypeAdapter,
  ProductActionAdapter: ProductAction.ProductActionAdapter,
  ProductAdapter: Product.ProductColumnAdapters,
  ReorderAdapter: Reorder.ReorderAdapter,
) : TransacterImpl(driver), ShoppingListDatabase {
  override val actionQueries: ActionQueries = ActionQueries(driver, ActionAdapter)

  /**
   * Unlike the other query objects, flyerQueries and flyerActionQueries are private and override
   * nothing, so they are not reachable through the ShoppingListDatabase interface.
   */
  private val flyerQueries: FlyerQueries = FlyerQueries(driver)

  private val flyerActionQueries: FlyerActionQueries = FlyerActionQueries(driver)

  override val productQueries: ProductQueries2 = ProductQueries2(driver, ProductAdapter)

  override val productActionQueries: ProductActionQueries =
    ProductActionQueries(driver, ProductActionAdapter)

  override val removeQueries: RemoveQueries = RemoveQueries(driver)

  override val reorderQueries: ReorderQueries = ReorderQueries(driver, ReorderAdapter)

  override val setCompletionQueries: SetCompletionQueries = SetCompletionQueries(driver)

  override val shoppingListQueries: ShoppingListQueries = ShoppingListQueries(driver)

  override val updateQuantityQueries: UpdateQuantityQueries = UpdateQuantityQueries(driver)

  override val updateTitleQueries: UpdateTitleQueries = UpdateTitleQueries(driver)

  override val writeInQueries: WriteInQueries = WriteInQueries(driver)

  override val writeInActionQueries: WriteInActionQueries = WriteInActionQueries(driver)

  /**
   * Version 4 is the target the driver compares with the stored version. The last step in
   * migrateInternal ends at 4, and create must produce the same layout those steps end at, so a
   * new and an upgraded database match.
   */
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    override val version: Long
      get() = 4

    // Statements run in sequence with no explicit transaction here. Flyer, Product and WriteIn
    // declare foreign keys to ShoppingList before ShoppingList is created; SQLite accepts that
    // because foreign keys are checked when rows are written, not when tables are created.
    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // Action is the parent of every action table below: each of them uses an Action
      // correlationId as its primary key. A cascade therefore removes or re-keys the detail row
      // together with its Action row.
      driver.execute(null, """
          |CREATE TABLE Action (
          |    correlationId TEXT NOT NULL,
          |    type TEXT,
          |    PRIMARY KEY (correlationId)
          |)
          """.trimMargin(), 0)
      // With the cascade on shoppingListId, deleting a ShoppingList row deletes its flyers, and
      // changing a list id rewrites it here. isCompleted is an INTEGER flag whose FALSE default is
      // stored as 0 by SQLite.
      driver.execute(null, """
          |CREATE TABLE Flyer (
          |    id TEXT NOT NULL,
          |    shoppingListId TEXT NOT NULL,
          |    isCompleted INTEGER DEFAULT FALSE NOT NULL,
          |    title TEXT NOT NULL,
          |    flyerItemId TEXT NOT NULL,
          |    imageUrl TEXT,
          |    validFrom TEXT NOT NULL,
          |    validTo TEXT NOT NULL,
          |    position INTEGER NOT NULL,
          |    prePrice TEXT,
          |    postPrice TEXT,
          |    price TEXT,
          |    PRIMARY KEY (id),
          |    FOREIGN KEY (shoppingListId) REFERENCES ShoppingList(id) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // Because id is both the primary key and the foreign key to Action, there is at most one
      // FlyerAction per Action row.
      driver.execute(null, """
          |CREATE TABLE FlyerAction (
          |    id TEXT NOT NULL,
          |    itemId TEXT NOT NULL,
          |    flyerItemId TEXT NOT NULL,
          |    title TEXT NOT NULL,
          |    imageUrl TEXT,
          |    validFrom TEXT NOT NULL,
          |    validTo TEXT NOT NULL,
          |    prePrice TEXT,
          |    postPrice TEXT,
          |    price TEXT,
          |    PRIMARY KEY (id),
          |    FOREIGN KEY (id) REFERENCES Action(correlationId) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // The defaults on quantity (1.0) and categories (empty text) let inserts that omit those
      // columns still satisfy NOT NULL. This layout must stay identical to the one built by the
      // step to version 4 in migrateInternal.
      driver.execute(null, """
          |CREATE TABLE Product (
          |    id TEXT NOT NULL,
          |    productId TEXT NOT NULL,
          |    shoppingListId TEXT NOT NULL,
          |    isCompleted INTEGER DEFAULT FALSE NOT NULL,
          |    title TEXT NOT NULL,
          |    imageUrl TEXT,
          |    aisle TEXT,
          |    isSponsored INTEGER DEFAULT FALSE NOT NULL,
          |    hasCoupons INTEGER DEFAULT FALSE NOT NULL,
          |    position INTEGER NOT NULL,
          |    price TEXT,
          |    promo TEXT,
          |    qualificationInfo TEXT,
          |    validityInfo TEXT,
          |    pricingTemplate TEXT,
          |    pricingError TEXT,
          |    productFlag TEXT,
          |    quantity REAL DEFAULT 1.0 NOT NULL,
          |    categories TEXT NOT NULL DEFAULT '',
          |    PRIMARY KEY (id),
          |    FOREIGN KEY (shoppingListId) REFERENCES ShoppingList(id) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // ProductAction carries Product's descriptive columns but has no shoppingListId, position,
      // isCompleted or quantity. itemId refers to the item the action targets, which is separate
      // from its own id.
      driver.execute(null, """
          |CREATE TABLE ProductAction (
          |    id TEXT NOT NULL,
          |    itemId TEXT NOT NULL,
          |    productId TEXT NOT NULL,
          |    imageUrl TEXT,
          |    title TEXT NOT NULL ,
          |    aisle TEXT,
          |    isSponsored INTEGER DEFAULT FALSE NOT NULL,
          |    hasCoupons INTEGER DEFAULT FALSE NOT NULL,
          |    price TEXT,
          |    promo TEXT,
          |    qualificationInfo TEXT,
          |    validityInfo TEXT,
          |    pricingTemplate TEXT,
          |    pricingError TEXT,
          |    productFlag TEXT,
          |    categories TEXT NOT NULL DEFAULT '',
          |    PRIMARY KEY (id),
          |    FOREIGN KEY (id) REFERENCES Action(correlationId) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE Remove (
          |    id TEXT NOT NULL,
          |    itemId TEXT NOT NULL,
          |    PRIMARY KEY (id),
          |    FOREIGN KEY (id) REFERENCES Action(correlationId) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // ids keeps its whole value in one TEXT column, so whatever structure it has is produced and
      // read outside SQL, in code that uses ReorderQueries and its adapter.
      driver.execute(null, """
          |CREATE TABLE Reorder (
          |    id TEXT NOT NULL,
          |    ids TEXT NOT NULL,
          |    PRIMARY KEY (id),
          |    FOREIGN KEY (id) REFERENCES Action(correlationId) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE SetCompletion (
          |    id TEXT NOT NULL,
          |    itemId TEXT NOT NULL,
          |    isCompleted INTEGER DEFAULT FALSE NOT NULL,
          |    PRIMARY KEY (id),
          |    FOREIGN KEY (id) REFERENCES Action(correlationId) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // ShoppingList has no foreign keys of its own. Deleting or re-keying one of its rows
      // cascades into Flyer, Product and WriteIn.
      driver.execute(null, """
          |CREATE TABLE ShoppingList (
          |    id TEXT NOT NULL,
          |    revisionId TEXT NOT NULL,
          |    PRIMARY KEY (id)
          |)
          """.trimMargin(), 0)
      // quantity is REAL like Product.quantity, so fractional amounts such as 0.5 are kept as they
      // are.
      driver.execute(null, """
          |CREATE TABLE UpdateQuantity (
          |    id TEXT NOT NULL,
          |    itemId TEXT NOT NULL,
          |    quantity REAL NOT NULL,
          |    PRIMARY KEY (id),
          |    FOREIGN KEY (id) REFERENCES Action(correlationId) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE UpdateTitle (
          |    id TEXT NOT NULL,
          |    itemId TEXT NOT NULL,
          |    title TEXT NOT NULL,
          |    PRIMARY KEY (id),
          |    FOREIGN KEY (id) REFERENCES Action(correlationId) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE WriteIn (
          |    id TEXT NOT NULL,
          |    shoppingListId TEXT NOT NULL,
          |    isCompleted INTEGER DEFAULT FALSE NOT NULL,
          |    title TEXT NOT NULL,
          |    position INTEGER NOT NULL,
          |    PRIMARY KEY (id),
          |    FOREIGN KEY (shoppingListId) REFERENCES ShoppingList(id) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE WriteInAction (
          |    id TEXT NOT NULL,
          |    itemId TEXT NOT NULL,
          |    title TEXT NOT NULL,
          |    PRIMARY KEY (id),
          |    FOREIGN KEY (id) REFERENCES Action(correlationId) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // This is the only index that create builds. It serves lookups of UpdateTitle rows by itemId
      // rather than by their own primary key.
      driver.execute(null, """
          |CREATE INDEX IF NOT EXISTS updateTitleItemId_index ON UpdateTitle (itemId)
          """.trimMargin(), 0)
      return QueryResult.Unit
    }

    // Applies every schema step whose target version lies after oldVersion and up to newVersion.
    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ): QueryResult.Value<Unit> {
      // Step to version 2: FlyerAction and Flyer are emptied, dropped and rebuilt in their current
      // layout, so every stored flyer and pending flyer action is lost. For example, oldVersion 1
      // with newVersion 4 runs this block and both blocks below, while oldVersion 2 skips it.
      if (oldVersion <= 1 && newVersion > 1) {
              driver.execute(null, """DELETE FROM FlyerAction""", 0)
              driver.execute(null, """DROP TABLE FlyerAction""", 0)
              driver.execute(null, """
                  |CREATE TABLE FlyerAction (
                  |    id TEXT NOT NULL,
                  |    itemId TEXT NOT NULL,
                  |    flyerItemId TEXT NOT NULL,
                  |    title TEXT NOT NULL,
                  |    imageUrl TEXT,
                  |    validFrom TEXT NOT NULL,
                  |    validTo TEXT NOT NULL,
                  |    prePrice TEXT,
                  |    postPrice TEXT,
                  |    price TEXT,
                  |    PRIMARY KEY (id),
                  |    FOREIGN KEY (id) REFERENCES Action(correlationId) ON DELETE CASCADE ON UPDATE CASCADE
                  |)
                  """.trimMargin(), 0)
              driver.execute(null, """DELETE FROM Flyer""", 0)
              driver.execute(null, """DROP TABLE Flyer""", 0)
              driver.execute(null, """
                  |CREATE TABLE Flyer (
                  |    id TEXT NOT NULL,
                  |    shoppingListId TEXT NOT NULL,
                  |    isCompleted INTEGER DEFAULT FALSE NOT NULL,
                  |    title TEXT NOT NULL,
                  |    flyerItemId TEXT NOT NULL,
                  |    imageUrl TEXT,
                  |    validFrom TEXT NOT NULL,
                  |    validTo TEXT NOT NULL,
                  |    position INTEGER NOT NULL,
                  |    prePrice TEXT,
                  |    postPrice TEXT,
                  |    price TEXT,
                  |    PRIMARY KEY (id),
                  |    FOREIGN KEY (shoppingListId) REFERENCES ShoppingList(id) ON DELETE CASCADE ON UPDATE CASCADE
                  |)
                  """.trimMargin(), 0)
        }
        
        // Step to version 3: Product is rebuilt empty with the quantity column but still without
        // categories, and UpdateQuantity is created. Since the CREATE has no IF NOT EXISTS,
        // UpdateQuantity must not already exist when this block runs.
        if (oldVersion <= 2 && newVersion > 2) {
            driver.execute(null, """DELETE FROM Product""", 0)
            driver.execute(null, """DROP TABLE Product""", 0)
            driver.execute(null, """
                    |CREATE TABLE Product (
                    |    id TEXT NOT NULL,
                    |    productId TEXT NOT NULL,
                    |    shoppingListId TEXT NOT NULL,
                    |    isCompleted INTEGER DEFAULT FALSE NOT NULL,
                    |    title TEXT NOT NULL,
                    |    imageUrl TEXT,
                    |    aisle TEXT,
                    |    isSponsored INTEGER DEFAULT FALSE NOT NULL,
                    |    hasCoupons INTEGER DEFAULT FALSE NOT NULL,
                    |    position INTEGER NOT NULL,
                    |    price TEXT,
                    |    promo TEXT,
                    |    qualificationInfo TEXT,
                    |    validityInfo TEXT,
                    |    pricingTemplate TEXT,
                    |    pricingError TEXT,
                    |    productFlag TEXT,
                    |    quantity REAL DEFAULT 1.0 NOT NULL,
                    |    PRIMARY KEY (id),
                    |    FOREIGN KEY (shoppingListId) REFERENCES ShoppingList(id) ON DELETE CASCADE ON UPDATE CASCADE
                    |)
                    """.trimMargin(), 0)
            driver.execute(null, """
                    |CREATE TABLE UpdateQuantity (
                    |    id TEXT NOT NULL,
                    |    itemId TEXT NOT NULL,
                    |    quantity REAL NOT NULL,
                    |    PRIMARY KEY (id),
                    |    FOREIGN KEY (id) REFERENCES Action(correlationId) ON DELETE CASCADE ON UPDATE CASCADE
                    |)
                    """.trimMargin(), 0)
        }
        // Step to version 4: both Product and ProductAction are rebuilt empty to add categories. A
        // database that passes through the step to 3 therefore has Product dropped twice, ending
        // in the same layout that create builds.
        if (oldVersion <= 3 && newVersion > 3) {
            driver.execute(null, """DELETE FROM Product""", 0)
            driver.execute(null, """DROP TABLE Product""", 0)
            driver.execute(null, """
                    |CREATE TABLE Product (
                    |    id TEXT NOT NULL,
                    |    productId TEXT NOT NULL,
                    |    shoppingListId TEXT NOT NULL,
                    |    isCompleted INTEGER DEFAULT FALSE NOT NULL,
                    |    title TEXT NOT NULL,
                    |    imageUrl TEXT,
                    |    aisle TEXT,
                    |    isSponsored INTEGER DEFAULT FALSE NOT NULL,
                    |    hasCoupons INTEGER DEFAULT FALSE NOT NULL,
                    |    position INTEGER NOT NULL,
                    |    price TEXT,
                    |    promo TEXT,
                    |    qualificationInfo TEXT,
                    |    validityInfo TEXT,
                    |    pricingTemplate TEXT,
                    |    pricingError TEXT,
                    |    productFlag TEXT,
                    |    quantity REAL DEFAULT 1.0 NOT NULL,
                    |    categories TEXT NOT NULL DEFAULT '',
                    |    PRIMARY KEY (id),
                    |    FOREIGN KEY (shoppingListId) REFERENCES ShoppingList(id) ON DELETE CASCADE ON UPDATE CASCADE
                    |)
                    """.trimMargin(), 0)
            driver.execute(null, """DELETE FROM ProductAction""", 0)
            driver.execute(null, """DROP TABLE ProductAction""", 0)
            driver.execute(null, """
                    |CREATE TABLE ProductAction (
                    |    id TEXT NOT NULL,
                    |    itemId TEXT NOT NULL,
                    |    productId TEXT NOT NULL,
                    |    imageUrl TEXT,
                    |    title TEXT NOT NULL ,
                    |    aisle TEXT,
                    |    isSponsored INTEGER DEFAULT FALSE NOT NULL,
                    |    hasCoupons INTEGER DEFAULT FALSE NOT NULL,
                    |    price TEXT,
                    |    promo TEXT,
                    |    qualificationInfo TEXT,
                    |    validityInfo TEXT,
                    |    pricingTemplate TEXT,
                    |    pricingError TEXT,
                    |    productFlag TEXT,
                    |    categories TEXT NOT NULL DEFAULT '',
                    |    PRIMARY KEY (id),
                    |    FOREIGN KEY (id) REFERENCES Action(correlationId) ON DELETE CASCADE ON UPDATE CASCADE
                    |)
                    """.trimMargin(), 0)
        }
        
      return QueryResult.Unit
    }

    // Splits the upgrade at each callback so that every callback sees the schema exactly one
    // version past its afterVersion. Traced with oldVersion 1, newVersion 4 and callbacks at 2 and
    // 1: sorting gives 1 then 2. Then migrateInternal(1, 2) runs only the step to 2, callback 1
    // runs, migrateInternal(2, 3) runs the step to 3, callback 2 runs, and the final check runs
    // migrateInternal(3, 4). Callbacks whose afterVersion lies outside oldVersion..newVersion-1
    // are dropped without running.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion
    ): QueryResult.Value<Unit> {
        // lastVersion is the version the schema has reached so far. It is only ever raised to a
        // callback's afterVersion + 1, and it starts at the stored version.
        var lastVersion = oldVersion
      // Each callback runs once the schema has been migrated past its version.
      callbacks.filter { it.afterVersion in oldVersion until newVersion }
          .sortedBy { it.afterVersion }
          .forEach { callback ->
              migrateInternal(driver, lastVersion, callback.afterVersion + 1)
              // The block gets the same driver, so it works on the tables produced by the steps
              // just run and before any later step. Two callbacks with the same afterVersion both
              // run, and the second migrateInternal call between them covers an empty range and
              // changes nothing.
              callback.block(driver)
              lastVersion = callback.afterVersion + 1
      }
      // This covers the steps after the last callback, or the whole range when no callback was in
      // range. When lastVersion already equals newVersion, nothing is left to run.
      if (lastVersion < newVersion) {
          migrateInternal(driver, lastVersion, newVersion)
      }
      return QueryResult.Unit
    }
  }
}
