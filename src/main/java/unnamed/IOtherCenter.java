/*
 * Defines a Binder interface with a single dispatch call that carries an optional ReceiverRecord,
 * plus the stub, proxy and no-op adapter that implement it. On the calling side, asInterface
 * returns the local object when the binder is in the same process and a proxy otherwise. The proxy
 * writes a presence flag and the record into a Parcel and transacts code 1. The stub's onTransact
 * reads them back in the same order before calling dispatch on the receiving side. A process-wide
 * default implementation, which can be set once, serves as the fallback when the remote side
 * reports the transaction unhandled.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.StringDecoder;

public interface IOtherCenter extends IInterface {
    void dispatch(ReceiverRecord receiverRecord) throws RemoteException;

    abstract class IOtherCenterStub extends Binder implements IOtherCenter {
        private static final String DESCRIPTOR = "com.multiboxing.lib.interfaces.IOtherCenter";
        static final int TRANSACTION_dispatch = 1;
        public static IOtherCenter getDefaultImpl() {
            return IOtherCenterProxy.defaultImpl;
        }

        /**
         * A null binder gives null. A binder already in this process, whose local interface
         * matches the descriptor, is used directly and skips Parcel marshalling.
         */
        public static IOtherCenter asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && (queryLocalInterface instanceof IOtherCenter)) {
                return (IOtherCenter) queryLocalInterface;
            }
            return new IOtherCenterProxy(iBinder);
        }

        /**
         * The default can be set only once: a second call while one is present throws, and a null
         * argument returns false without changing anything.
         */
        public static boolean setDefaultImpl(IOtherCenter iOtherCenter) {
            if (IOtherCenterProxy.defaultImpl != null) {
                throw new IllegalStateException(StringDecoder.decode(""));
            } else if (iOtherCenter == null) {
                return false;
            } else {
                IOtherCenterProxy.defaultImpl = iOtherCenter;
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            ReceiverRecord receiverRecord;
            if (code != 1) {
                // 1598968902 equals IBinder.INTERFACE_TRANSACTION, and the reply is the
                // descriptor, so callers can check which interface they reached.
                if (code == 1598968902) {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface rejects a Parcel whose token does not match the descriptor. The int
            // flag must be read before the record, matching the order the proxy writes them.
            data.enforceInterface(DESCRIPTOR);
            boolean hasRecord = data.readInt() != 0;
            if (hasRecord) {
                receiverRecord = ReceiverRecord.CREATOR.createFromParcel(data);
            } else {
                receiverRecord = null;
            }
            dispatch(receiverRecord);
            reply.writeNoException();
            return true;
        }

        private static class IOtherCenterProxy implements IOtherCenter {
            public static IOtherCenter defaultImpl;
            private IBinder mRemote;

            IOtherCenterProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void dispatch(ReceiverRecord receiverRecord) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A 1 or 0 flag precedes the record so that a null record survives the round
                    // trip; onTransact reads this flag first.
                    if (receiverRecord != null) {
                        data.writeInt(1);
                        receiverRecord.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // When transact returns true, or when no default is set, the reply is checked
                    // for a remote exception. Only an unhandled transaction with a default
                    // installed falls back to calling that default locally.
                    if (this.mRemote.transact(IOtherCenterStub.TRANSACTION_dispatch, data, reply, 0) || IOtherCenterStub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    IOtherCenterStub.getDefaultImpl().dispatch(receiverRecord);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public IOtherCenterStub() {
            attachInterface(this, DESCRIPTOR);
        }
    }

    /**
     * A no-op implementation: dispatch ignores the record and asBinder returns null.
     */
    class IOtherCenterAdapter implements IOtherCenter {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void dispatch(ReceiverRecord receiverRecord) {
        }
    }
}
