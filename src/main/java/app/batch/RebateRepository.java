package app.batch;

import kotlinx.coroutines.flow.Flow;

import com.caltano.platform.framework.batcher.ShareStrategy;

import java.util.List;

import kotlin.coroutines.Continuation;

import com.caltano.platform.swiftlyservice.loyalty.model.ClipSource;

/**
 * Methods taking a Continuation are Kotlin suspend functions, so they must be called from a
 * coroutine. The Object result is either the value or the suspension marker.
 */
public interface RebateRepository {
    Object clearCache(Continuation continuation);

    Object fetchAccount(String id, Continuation continuation);

    Object fetchDetails(String id, Continuation continuation);

    Object fetchItem(String id, Continuation continuation);

    Object fetchItems(List ids, Continuation continuation);

    Object fetchNearby(double latitude, double longitude, Continuation continuation);

    Object fetchOffer(String id, Continuation continuation);

    Object fetchRange(double latitude, double longitude, Continuation continuation);

    Object fetchRebates(Continuation continuation);

    Object getRebates(List ids, String key, Integer limit, String tag, boolean flag, ShareStrategy shareStrategy, Continuation continuation);

    Flow getStore();

    boolean isVisible();

    Object loadProfile(Continuation continuation);

    Object setActive(boolean active, Continuation continuation);

    void setVisible(boolean visible);

    Object submitRequest(String id, ClipSource filter, Continuation continuation);

    Object updateAccount(String id, boolean enabled, Continuation continuation);

    public abstract class DefaultImpls {
        /**
         * Default-argument bridge for getRebates. Mask bit 32 (1 << 5) is the sixth parameter,
         * shareStrategy, which is the only one defaulted here. Other mask bits are ignored.
         */
        public static Object getRebates$default(RebateRepository repository, List ids, String key, Integer limit, String tag, boolean flag, ShareStrategy shareStrategy, Continuation continuation, int mask, Object handler) {
            // A non-null handler means a super call, which this form always rejects.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRebates");
            }
            if ((mask & 32) != 0) {
                shareStrategy = null;
            }
            return repository.getRebates(ids, key, limit, tag, flag, shareStrategy, continuation);
        }
    }
}
