/*
 * Gives callers Binder access to a remote service: asInterface turns the bound IBinder into a
 * NextMoveService, and the Proxy marshals each call into a Parcel, sends it as a numbered
 * transaction, rethrows any remote exception and reads back a long. Each request also carries a
 * NextMoveCallback binder for the service to answer through.
 */
package nextmove;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface NextMoveService extends IInterface {
    abstract class Stub extends Binder implements NextMoveService {
        /**
         * A null binder gives null; a binder in this process that already implements
         * NextMoveService is returned as is, and any other binder is wrapped in a Proxy.
         */
        public static NextMoveService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.motorola.synotro.nextmove.INextMoveController");
                return (NextMoveService)(iin != null && iin instanceof NextMoveService ? (NextMoveService)iin : new Proxy(obj));
            }
        }

        /**
         * Holds only the remote binder; each call obtains and recycles its own parcels.
         */
        private static class Proxy implements NextMoveService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public long getActionParams(String action, String packageName, String activity,
                                        NextMoveCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                long result_ = 0;
                try {
                    // The token goes first, and the remote side reads the arguments in exactly
                    // this written order.
                    data.writeInterfaceToken("com.motorola.synotro.nextmove.INextMoveController");
                    data.writeString(action);
                    data.writeString(packageName);
                    data.writeString(activity);
                    // The callback travels as a binder reference, so the service can call back
                    // into this process later.
                    data.writeStrongInterface(callback);

                    // Transaction code 6 selects this method on the service; flags 0 make the call
                    // synchronous, so it waits for the reply.
                    this.remote.transact(6, data, reply, 0);
                    // Rethrows an exception written by the service before the long result is read.
                    reply.readException();
                    result_ = reply.readLong();
                } finally {
                    // Both parcels return to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }

                return result_;
            }

            @Override
            public long searchForNextMove(String searchTerm, Bundle bundle,
                                          NextMoveCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                long result_ = 0;
                try {
                    data.writeInterfaceToken("com.motorola.synotro.nextmove.INextMoveController");
                    data.writeString(searchTerm);
                    // The Bundle goes through ParcelHelper so a null Bundle is written as a 0
                    // marker instead of failing.
                    ParcelHelper.writeParcelable(data, bundle, 0);
                    data.writeStrongInterface(callback);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    result_ = reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result_;
            }
        }
    }

    abstract class ParcelHelper {
        /**
         * Writes 1 and then the object's contents, or just 0 for null; the receiver reads the int
         * first to learn whether an object follows.
         */
        private static <T extends Parcelable> void writeParcelable(Parcel parcel, T value, int flags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    /**
     * Sends a search term with extras to the service; results are delivered to the callback.
     *
     * @param searchTerm search terms
     * @param bundle     extras passed to the service
     * @param callback   callback to receive results
     * @return the value returned by the service
     * @throws RemoteException
     */
    long searchForNextMove(String searchTerm, Bundle bundle,
                           NextMoveCallback callback) throws RemoteException;

    /**
     * Requests action parameters from the service; results are delivered to the callback.
     *
     * @return the value returned by the service
     */
    long getActionParams(String action, String pkg, String act, NextMoveCallback cb)
            throws RemoteException;
}
