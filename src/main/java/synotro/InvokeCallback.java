/*
 * Carries the outcome of an invocation across a Binder boundary. A sender wraps a remote binder
 * with asInterface and calls onResult or onError; the proxy flattens the argument into a parcel
 * behind a presence marker, and the receiving stub's onTransact rebuilds it and dispatches to the
 * subclass implementation. Both calls are one-way, so the sender neither waits nor gets a reply.
 * The descriptor string must be identical in three places: where the stub constructor attaches it,
 * where the proxy writes it as the token, and where onTransact enforces it.
 */
package synotro;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface InvokeCallback extends IInterface {
    void onError(InvokeException invokeException) throws RemoteException;

    void onResult(InvokeResult invokeResult) throws RemoteException;

    public abstract class InvokeCallbackStub extends Binder implements InvokeCallback {
        /**
         * Registers this object under the descriptor so that asInterface, called on it in the same
         * process, returns it directly instead of a proxy.
         */
        public InvokeCallbackStub() {
            attachInterface(this, "com.motorola.synotro.api.IInvokeCallback");
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads what the proxy below writes: code 1 carries a result, code 2 an error, each after
         * its presence marker.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes 1 through 16777215, the range for user-defined calls, are checked against
            // the token; system codes such as the descriptor query skip the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.motorola.synotro.api.IInvokeCallback");
            }
            // interface descriptor query
            if (code == 1598968902) {
                reply.writeString("com.motorola.synotro.api.IInvokeCallback");
                return true;
            }
            if (code == 1) {
                onResult(data.readInt() != 0 ? InvokeResult.CREATOR.createFromParcel(data) : null);
                return true;
            }
            if (code == 2) {
                onError(data.readInt() != 0 ? InvokeException.CREATOR.createFromParcel(data) : null);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Returns null for a null binder and the local implementation when the binder lives in
         * this process. Otherwise it returns a proxy that forwards each call as a transaction.
         */
        public static InvokeCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface("com.motorola.synotro.api.IInvokeCallback");
            if (iin == null || !(iin instanceof InvokeCallback)) {
                return new InvokeCallbackProxy(binder);
            }
            return (InvokeCallback) iin;
        }

        private static class InvokeCallbackProxy implements InvokeCallback {
            private IBinder remote;

            InvokeCallbackProxy(IBinder remote2) {
                this.remote = remote2;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onResult(InvokeResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.motorola.synotro.api.IInvokeCallback");
                    ParcelHelper.writeParcelable(_data, result, 0);
                    // Flag 1 makes the call one-way: no reply parcel is passed, and transact
                    // returns without waiting for the receiver.
                    this.remote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onError(InvokeException error) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.motorola.synotro.api.IInvokeCallback");
                    ParcelHelper.writeParcelable(_data, error, 0);
                    this.remote.transact(2, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    public abstract class ParcelHelper {
        /**
         * Writes 1 and then the object's fields for a non-null value, and a lone 0 for null;
         * onTransact reads that int first and passes null when it is 0.
         */
        private static void writeParcelable(Parcel _data, Parcelable p, int flags) {
            if (p != null) {
                _data.writeInt(1);
                p.writeToParcel(_data, flags);
                return;
            }
            _data.writeInt(0);
        }
    }
}
