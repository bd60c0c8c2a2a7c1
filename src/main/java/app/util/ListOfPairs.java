package app.util;

import java.util.List;

/// Basic interface for a collection containing a number of pairs.
public interface ListOfPairs {

/// Returns a list of pairs held by this object.
    List getList();

}
