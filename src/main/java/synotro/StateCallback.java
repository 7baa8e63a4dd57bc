/*
 * Receives integer state codes from another process through Binder. The stub registers itself
 * under its descriptor, and onTransact reads one int for code 1 and passes it to onStateChanged,
 * leaving any other code to the base Binder handling.
 */
package synotro;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface StateCallback extends IInterface {
    void onStateChanged(int i);

    public abstract class StateCallbackStub extends Binder implements StateCallback {
        public StateCallbackStub() {
            attachInterface(this, "com.motorola.synotro.api.IStateCallback");
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user-range codes have their interface token verified; a parcel carrying a
            // different descriptor fails here before any int is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.motorola.synotro.api.IStateCallback");
            }
            // interface descriptor query
            if (code == 1598968902) {
                reply.writeString("com.motorola.synotro.api.IStateCallback");
                return true;
            }
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            onStateChanged(data.readInt());
            return true;
        }
    }
}
