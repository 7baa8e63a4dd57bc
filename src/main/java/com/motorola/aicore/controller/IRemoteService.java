/*
 * Defines a Binder IPC contract through which a client registers one result callback, removes it,
 * and sends InputData to a service. Stub is the service-side base: asInterface hands back the
 * local object when caller and service share a process, or wraps a remote binder in Proxy, and
 * onTransact decodes transaction codes 1 to 3 into calls on the abstract methods. Proxy does the
 * reverse, writing the interface token and arguments into a Parcel, transacting synchronously, and
 * rethrowing any exception the service wrote into the reply. _Parcel frames nullable parcelables
 * with a 0/1 marker so both sides read the same layout.
 */
package com.motorola.aicore.controller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.motorola.aicore.apibridge.dataV1.InputData;

public interface IRemoteService extends IInterface {
    String DESCRIPTOR = "com.motorola.aicore.controller.IRemoteService";

    void addOnResultListener(IRemoteServiceCallBack listener);

    void removeOnResultListener() throws RemoteException;

    void sendInputData(InputData inputData) throws RemoteException;

    public static abstract class Stub extends Binder implements IRemoteService {
        /**
         * These codes must match the literals Proxy passes to transact and the branches in
         * onTransact; note that send is 2 and remove is 3, which is not declaration order.
         */
        static final int TRANSACTION_addOnResultListener = 1;
        static final int TRANSACTION_removeOnResultListener = 3;
        static final int TRANSACTION_sendInputData = 2;

        public Stub() {
            this.attachInterface(this, "com.motorola.aicore.controller.IRemoteService");
        }

        /**
         * A null binder yields null; a same-process Stub is returned as-is so calls skip parceling
         * entirely; anything else is wrapped in a Proxy.
         */
        public static IRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.motorola.aicore.controller.IRemoteService");
            if (iin != null && iin instanceof IRemoteService) {
                return (IRemoteService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 are the user call range, so they must start with the
            // interface token; enforceInterface throws SecurityException on a mismatch.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.motorola.aicore.controller.IRemoteService");
            }
            // This is IBinder.INTERFACE_TRANSACTION, which answers with the descriptor and carries
            // no token check.
            if (code == 1598968902) {
                reply.writeString("com.motorola.aicore.controller.IRemoteService");
                return true;
            } else if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        // Unknown codes fall back to Binder's default handling, which reports them
                        // as unhandled.
                        return super.onTransact(code, data, reply, flags);
                    }
                    removeOnResultListener();
                    reply.writeNoException();
                    return true;
                }
                // Reads the 0/1 marker and then the object, mirroring writeTypedValue in
                // Proxy.sendInputData; a marker of 0 passes null to the implementation.
                sendInputData((InputData) IRemoteService._Parcel.readTypedValue(data, InputData.CREATOR));
                reply.writeNoException();
                return true;
            } else {
                // The callback arrives as a raw binder and is wrapped by the callback interface's
                // asInterface, so a null binder becomes a null listener.
                addOnResultListener(IRemoteServiceCallBack.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy implements IRemoteService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * This method declares no RemoteException, so any failure, checked or not, leaves
             * through rethrow unchanged instead of being wrapped.
             */
            public void addOnResultListener(IRemoteServiceCallBack callBack) {
                try {
                    // Both parcels are recycled in the finally block, even when transact or
                    // readException throws.
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("com.motorola.aicore.controller.IRemoteService");
                        _data.writeStrongInterface(callBack);
                        this.mRemote.transact(1, _data, _reply, 0);
                        // readException rethrows an exception the service recorded with
                        // writeNoException's counterpart, turning a remote failure into a local
                        // throw.
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.motorola.aicore.controller.IRemoteService";
            }

            @Override
            public void removeOnResultListener() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.motorola.aicore.controller.IRemoteService");
                    // Flags 0 makes this a blocking two-way call, so it returns only after the
                    // service has handled the removal.
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void sendInputData(InputData inputData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.motorola.aicore.controller.IRemoteService");
                    IRemoteService._Parcel.writeTypedValue(_data, inputData, 0);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            // Rethrows any throwable, checked or not, without declaring it
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The RuntimeException return type lets the caller write throw rethrow(...), so
                // the compiler sees the catch block always exits.
                throw (T) thrown;
            }
        }
    }

    static class _Parcel {

        /**
         * Example: a leading int of 0 returns null and consumes nothing more; any other value
         * hands the remaining bytes to the creator.
         */
        static <T> T readTypedValue(Parcel parcel, Parcelable.Creator<T> c) {
            if (parcel.readInt() != 0) {
                return (T) c.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * A null value writes just the int 0; a non-null value writes 1 followed by the object's
         * own fields, matching readTypedValue.
         */
        static <T extends Parcelable> void writeTypedValue(Parcel parcel, T t, int parcelableFlags) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }
    }

    /**
     * No-op implementation with no binder, for places that need an IRemoteService when no service
     * is bound.
     */
    public static class Default implements IRemoteService {
        @Override
        public void addOnResultListener(IRemoteServiceCallBack listener) {
        }

        public void removeOnResultListener() {
        }

        public void sendInputData(InputData inputData) {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
