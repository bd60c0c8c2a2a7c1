/*
 * Caches wrappers for menu items so that each SupportMenuItem maps to a single MenuItemWrapper for
 * as long as it stays cached. Both caches are created lazily, so each method first checks for
 * null. wrapMenuItem fills the item cache, and removeGroup and removeItem prune it by group or
 * item id. clearCaches empties both caches. Items of other types are returned unwrapped, and
 * wrapSubMenu returns its argument unchanged.
 */
package menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import collection.IndexedMap;

import support.SupportMenuItem;

abstract class BaseMenuWrapper {
   private IndexedMap menuItemCache;
   private IndexedMap subMenuCache;
   final Context context;

   BaseMenuWrapper(Context context) {
      this.context = context;
   }

   final MenuItem wrapMenuItem(MenuItem menuItem) {
      if (menuItem instanceof SupportMenuItem) {
         SupportMenuItem supportMenuItem = (SupportMenuItem)menuItem;
         // Created on the first SupportMenuItem, so a wrapper that never sees one allocates no
         // cache.
         if (this.menuItemCache == null) {
            this.menuItemCache = new IndexedMap();
         }

         // A cache hit returns the earlier wrapper, so wrapping the same item twice yields the
         // same object.
         MenuItem wrappedItem = (MenuItem)this.menuItemCache.get(supportMenuItem);
         if (wrappedItem == null) {
            wrappedItem = new MenuItemWrapper(this.context, supportMenuItem);
            this.menuItemCache.put(supportMenuItem, wrappedItem);
         }

         return wrappedItem;
      } else {
         // Plain MenuItem objects pass through, so they are never cached and never pruned.
         return menuItem;
      }
   }

   final SubMenu wrapSubMenu(SubMenu subMenu) {
      return subMenu;
   }

   final void clearCaches() {
      if (this.menuItemCache != null) {
         this.menuItemCache.clear();
      }

      if (this.subMenuCache != null) {
         this.subMenuCache.clear();
      }

   }

   final void removeGroup(int groupId) {
      if (this.menuItemCache != null) {
         for(int i = 0; i < this.menuItemCache.size(); ++i) {
            // The cast holds because wrapMenuItem only stores SupportMenuItem keys.
            if (((SupportMenuItem)this.menuItemCache.keyAt(i)).getGroupId() == groupId) {
               this.menuItemCache.removeAt(i);
               // Revisits index i after a removal so that the entry now at that index is checked
               // too; otherwise two neighbouring items of the same group could leave one behind.
               --i;
            }
         }

      }
   }

   final void removeItem(int id) {
      if (this.menuItemCache != null) {
         for(int i = 0; i < this.menuItemCache.size(); ++i) {
            if (((SupportMenuItem)this.menuItemCache.keyAt(i)).getItemId() == id) {
               this.menuItemCache.removeAt(i);
               // Stops at the first match, so at most one cached wrapper with this id is removed
               // per call.
               break;
            }
         }

      }
   }
}
