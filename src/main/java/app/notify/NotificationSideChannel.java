/*
 * Binder interface for handing a notification to another process. asInterface turns an IBinder
 * into this interface, either returning the same-process object or wrapping the binder in a Proxy.
 * The Proxy writes the interface token, package name, id, tag and an optional notification into a
 * Parcel, then sends it as a one-way transaction.
 */
package app.notify;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface NotificationSideChannel extends IInterface {
    /**
     * Both sides must use the same descriptor, since writeInterfaceToken and queryLocalInterface
     * each check against it.
     */
    public static final String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

    public static abstract class Stub extends Binder implements NotificationSideChannel {
        public static NotificationSideChannel asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(NotificationSideChannel.DESCRIPTOR);
            // A same-process binder returns its local implementation directly, so no parceling
            // happens.
            if (iin != null && (iin instanceof NotificationSideChannel)) {
                return (NotificationSideChannel) iin;
            }
            return new Proxy(obj);
        }

        private static class Proxy implements NotificationSideChannel {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void notifyNotification(String packageName, int id, String tag, Notification notification) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(NotificationSideChannel.DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(id);
                    _data.writeString(tag);
                    ParcelHelper.writeNullableParcelable(_data, notification, 0);
                    // Code 1 with flag 1 (FLAG_ONEWAY) and a null reply parcel means the call
                    // returns without waiting for the remote side.
                    this.mRemote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    void notifyNotification(String packageName, int id, String tag, Notification notification) throws RemoteException;

    public static abstract class ParcelHelper {
        private static void writeNullableParcelable(Parcel _data, Parcelable value, int _flags) {
            // A leading 1 marks a written object and a lone 0 marks null, so the reader can tell
            // the two apart.
            if (value != null) {
                _data.writeInt(1);
                value.writeToParcel(_data, _flags);
                return;
            }
            _data.writeInt(0);
        }
    }
}
