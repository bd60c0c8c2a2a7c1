/*
 * Declares a suspending load, in its Continuation-taking form, and a getter for StoreDetailV2
 * settings.
 */
package data;

import kotlin.coroutines.Continuation;

import retail.store.StoreDetailV2;

public interface DataSource {

    public abstract Object load(Continuation continuation);

    public StoreDetailV2 getSettings();

}
