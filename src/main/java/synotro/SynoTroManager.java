/*
 * Client side of the remote manager used by SynoTroClient. asInterface wraps a binder, and the
 * proxy turns each tag call into a synchronous transaction carrying the interface token, the tag
 * list and the caller's package name, then reads back an int status.
 */
package synotro;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface SynoTroManager extends IInterface {
    int disableAppActionByTag(List list, String str) throws RemoteException;

    int enableAppActionByTag(List list, String str) throws RemoteException;

    public abstract class ManagerStub extends Binder implements SynoTroManager {
        /**
         * Returns null for null and the local object when the binder belongs to this process and
         * implements the interface; otherwise it returns a new proxy.
         */
        public static SynoTroManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface("com.motorola.synotro.api.ISynoTroManager");
            if (iin == null || !(iin instanceof SynoTroManager)) {
                return new ManagerProxy(binder);
            }
            return (SynoTroManager) iin;
        }

        private static class ManagerProxy implements SynoTroManager {
            private IBinder remote;

            ManagerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // synotro.SynoTroManager
            public int enableAppActionByTag(List list, String callerPkgName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.motorola.synotro.api.ISynoTroManager");
                    _data.writeStringList(list);
                    _data.writeString(callerPkgName);
                    // Code 6 selects enable and 7 selects disable; flags 0 make the call block
                    // until the remote side writes its reply.
                    this.remote.transact(6, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply before the int
                    // is read; the finally block recycles both parcels whether or not it throws.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // synotro.SynoTroManager
            public int disableAppActionByTag(List list, String str) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.motorola.synotro.api.ISynoTroManager");
                    _data.writeStringList(list);
                    _data.writeString(str);
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
