/*
 * Single-getter contract that hands out the persistence Storage instance.
 */
package di;

import persistence.Storage;

public interface StorageComponent {
    Storage getStorage();
}
