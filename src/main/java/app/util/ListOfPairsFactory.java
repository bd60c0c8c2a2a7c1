package app.util;

import com.caltano.platform.objects.DefaultListOfPairs;

import kotlin.collections.CollectionsKt;

/// Utility for constructing empty list of pair objects.
public abstract class ListOfPairsFactory {

    public static final <A, B> ListOfPairs<A, B> createEmpty() {
        // Each call returns a new wrapper around an empty list.
        return new DefaultListOfPairs(CollectionsKt.emptyList());
    }

}
