/*
 * Declares a key-based string transform and a loadData method that takes a Kotlin Continuation
 * through which its result completes.
 */
package network2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.Continuation;

public interface Fetcher {

    String transform(String key, String value);

    @Nullable Object loadData(String key, @NonNull Continuation<? super Object> $completion);
}
