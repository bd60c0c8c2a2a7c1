package network;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ListOwner {
    /**
     * Defaults to an empty list, and subclasses override it to supply items.
     */
    public List getItems() {
        return CollectionsKt.emptyList();
    }
}
