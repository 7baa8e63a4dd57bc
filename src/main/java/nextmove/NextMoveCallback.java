/*
 * Receives a single string result over Binder: the Stub checks the caller's interface token,
 * answers descriptor queries, and turns transaction 1 into an onResult call, leaving other codes
 * to Binder's default handling. Implementations are handed to the service as the callback binder.
 */
package nextmove;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface NextMoveCallback extends IInterface {
    abstract class Stub extends Binder implements NextMoveCallback {
        public Stub() {
            attachInterface(this, "com.motorola.synotro.nextmove.INextMoveCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Token checking covers only the user transaction range, so system codes such as
            // INTERFACE_TRANSACTION skip it.
            if (code >= 1 && code <= 0xffffff) {
                data.enforceInterface("com.motorola.synotro.nextmove.INextMoveCallback");
            }

            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.motorola.synotro.nextmove.INextMoveCallback");
                return true;
            }

            if (code == 1) {
                String result = data.readString();
                this.onResult(result);
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void onResult(String result);
}
