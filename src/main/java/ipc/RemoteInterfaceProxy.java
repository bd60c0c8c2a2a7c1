package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/// A IInterface to proxy usage of a remote interface.
public abstract class RemoteInterfaceProxy implements IInterface {

/// The remote binder that is proxied.
    private final IBinder remote;

    /// Name of the remote interface.
    private final String descriptor;

    protected RemoteInterfaceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /// Creates a new parcel to be used as a request.
    protected final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();
        // The interface token goes first so the receiving side can verify which interface the
        // request is meant for.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /// Executes the given request and returns the response parcel.
    protected final Parcel transactAndRead(Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Always uses transaction code 1. Flag 0 makes the call synchronous, so reply is
            // filled when it returns.
            remote.transact(1, data, reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            // The request is recycled in every case and must not be reused. On success the caller
            // owns the returned reply and must recycle it.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }
}
