/*
 * Defines the Binder callback through which the service returns OutputData to the client that
 * registered it. The client implements Stub, whose onTransact decodes code 1 into onResult; the
 * service side holds a Proxy obtained through asInterface and calls onResult, which parcels the
 * result with a 0/1 null marker and transacts. _Parcel keeps the write and read layouts identical,
 * and Default offers no-op behaviour with no binder.
 */
package com.motorola.aicore.controller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.motorola.aicore.apibridge.dataV1.OutputData;

public interface IRemoteServiceCallBack extends IInterface {
    String DESCRIPTOR = "com.motorola.aicore.controller.IRemoteServiceCallBack";

    void onResult(OutputData data) throws RemoteException;

    public static abstract class Stub extends Binder implements IRemoteServiceCallBack {
        /**
         * Single transaction code shared by Proxy.onResult and the branch in onTransact.
         */
        static final int TRANSACTION_onResult = 1;

        public Stub() {
            this.attachInterface(this, "com.motorola.aicore.controller.IRemoteServiceCallBack");
        }

        /**
         * Same-process callers receive the Stub itself, so onResult runs directly without a
         * parcel; remote binders are wrapped in a Proxy, and null stays null.
         */
        public static IRemoteServiceCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.motorola.aicore.controller.IRemoteServiceCallBack");
            if (iin != null && iin instanceof IRemoteServiceCallBack) {
                return (IRemoteServiceCallBack) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every user-range call must begin with this interface's token, or enforceInterface
            // throws SecurityException.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.motorola.aicore.controller.IRemoteServiceCallBack");
            }
            // IBinder.INTERFACE_TRANSACTION: replies with the descriptor so a peer can confirm
            // which interface this binder implements.
            if (code == 1598968902) {
                reply.writeString("com.motorola.aicore.controller.IRemoteServiceCallBack");
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // A null marker in the parcel yields onResult(null), so implementations must
                // accept a null OutputData.
                onResult((OutputData) IRemoteServiceCallBack._Parcel.readTypedValue(data, OutputData.CREATOR));
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy implements IRemoteServiceCallBack {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.motorola.aicore.controller.IRemoteServiceCallBack";
            }

            @Override
            public void onResult(OutputData data) throws RemoteException {
                // Parcels are taken from the pool and returned in finally, whether or not the
                // transaction fails.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.motorola.aicore.controller.IRemoteServiceCallBack");
                    IRemoteServiceCallBack._Parcel.writeTypedValue(_data, data, 0);
                    // Flags 0 blocks the caller until the client's onResult returns, and
                    // readException then surfaces any exception it reported.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    static class _Parcel {

        /**
         * Reads the marker written by writeTypedValue; 0 means null, any other value means an
         * object follows.
         */
        static <T> T readTypedValue(Parcel parcel, Parcelable.Creator<T> c) {
            if (parcel.readInt() != 0) {
                return (T) c.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * Example: passing null writes only the int 0, so the reader returns null without calling
         * the creator.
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
     * No-op callback whose asBinder returns null, so it cannot be sent across processes.
     */
    public static class Default implements IRemoteServiceCallBack {
        public void onResult(OutputData data) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
