package synotro;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface for reporting one invocation's outcome, either a result or an error.
 */
public interface InvokeCallback extends IInterface {
    void onError(InvokeException invokeException) throws RemoteException;

    void onResult(InvokeResult invokeResult) throws RemoteException;

    public abstract class InvokeCallbackStub extends Binder implements InvokeCallback {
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
         * Writes a presence marker before the object: 1 and then its fields, or just 0 for null.
         * The reader must read the int first. Example: a null result becomes the single int 0.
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
