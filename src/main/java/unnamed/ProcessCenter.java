/*
 * A Binder interface for process control, a stub that turns incoming transactions into calls on a
 * local implementation, a proxy that packs calls into Parcels for a remote binder, and a no-op
 * implementation. asInterface returns the local object when the binder lives in the same process
 * and a proxy otherwise. Each proxy method writes the interface token and its arguments in a fixed
 * order, which the stub's onTransact reads back in the same order. When the remote side does not
 * handle a code, the proxy uses the default implementation installed with setDefaultImpl, if there
 * is one.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ProcessCenter extends IInterface {
    int getPid() throws RemoteException;

    int getProcessPid(int i) throws RemoteException;

    int startProcess(String str, String str2, int i) throws RemoteException;

    void stopProcess(String str, int i) throws RemoteException;

    ProcessInfo getProcessInfo(int i) throws RemoteException;

    void registerProcess(String str, int i) throws RemoteException;

    void launchProcess(String str, String str2, int i) throws RemoteException;

    /**
     * Subclasses supply the ProcessCenter methods; onTransact calls them for transactions that
     * come from other processes.
     */
    abstract class ProcessCenterStub extends Binder implements ProcessCenter {
        /**
         * Both sides write or enforce this token on every call, so it must match exactly between
         * proxy and stub.
         */
        private static final String DESCRIPTOR = "com.multiboxing.lib.interfaces.IProcessCenter";
        /**
         * The codes do not follow the order in which the interface declares its methods; proxy and
         * stub must keep using the same number for each method.
         */
        static final int TRANSACTION_getPid = 1;
        static final int TRANSACTION_launchProcess = 2;
        static final int TRANSACTION_getProcessPid = 3;
        static final int TRANSACTION_startProcess = 4;
        static final int TRANSACTION_stopProcess = 5;
        static final int TRANSACTION_registerProcess = 6;
        static final int TRANSACTION_getProcessInfo = 7;

        /**
         * Attaching under the descriptor lets queryLocalInterface return this object, which
         * asInterface uses to skip the Parcel round trip inside one process.
         */
        public ProcessCenterStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A local object that is not a ProcessCenter is also
         * wrapped in a proxy.
         */
        public static ProcessCenter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ProcessCenter)) {
                return new ProcessCenterProxy(binder);
            }
            return (ProcessCenter) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query and is answered with the
            // descriptor string alone, without enforcing a token.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_getPid:
                        // enforceInterface throws when the caller's token differs from DESCRIPTOR,
                        // so a wrongly addressed parcel never reaches the implementation.
                        data.enforceInterface(DESCRIPTOR);
                        int pid = getPid();
                        reply.writeNoException();
                        reply.writeInt(pid);
                        return true;
                    case TRANSACTION_launchProcess:
                        data.enforceInterface(DESCRIPTOR);
                        // Arguments are read in the order the proxy wrote them, two strings then
                        // an int; changing the order on one side only would mix up the values.
                        launchProcess(data.readString(), data.readString(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getProcessPid:
                        data.enforceInterface(DESCRIPTOR);
                        int processPid = getProcessPid(data.readInt());
                        reply.writeNoException();
                        reply.writeInt(processPid);
                        return true;
                    case TRANSACTION_startProcess:
                        data.enforceInterface(DESCRIPTOR);
                        int result = startProcess(data.readString(), data.readString(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    case TRANSACTION_stopProcess:
                        data.enforceInterface(DESCRIPTOR);
                        stopProcess(data.readString(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_registerProcess:
                        data.enforceInterface(DESCRIPTOR);
                        registerProcess(data.readString(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getProcessInfo:
                        data.enforceInterface(DESCRIPTOR);
                        ProcessInfo processInfo = getProcessInfo(data.readInt());
                        reply.writeNoException();
                        // A leading int of 1 or 0 tells the proxy whether a ProcessInfo follows,
                        // so null can cross the process boundary.
                        if (processInfo != null) {
                            reply.writeInt(1);
                            // The flag value 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which
                            // marks the object as a return value.
                            processInfo.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    default:
                        // Unknown codes go to Binder, which returns false, so a proxy on the other
                        // side sees the call as unhandled.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        private static class ProcessCenterProxy implements ProcessCenter {
            private IBinder remote;
            /**
             * Static, so one default implementation serves all proxies in the process.
             */
            public static ProcessCenter sDefaultImpl;

            ProcessCenterProxy(IBinder binder) {
                this.remote = binder;
            }

            public String getInterfaceDescriptor() {
                return ProcessCenterStub.DESCRIPTOR;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int getPid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ProcessCenterStub.DESCRIPTOR);
                    // The reply is read when the remote side handled the code, or when there is
                    // nothing to fall back to; readException rethrows any exception the stub
                    // wrote. Only an unhandled code with a default set goes to the default
                    // implementation.
                    if (this.remote.transact(ProcessCenterStub.TRANSACTION_getPid, data, reply, 0) || ProcessCenterStub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return getDefaultImpl().getPid();
                } finally {
                    // Both parcels come from a shared pool and are returned in finally, even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getProcessPid(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ProcessCenterStub.DESCRIPTOR);
                    data.writeInt(i);
                    if (this.remote.transact(ProcessCenterStub.TRANSACTION_getProcessPid, data, reply, 0) || ProcessCenterStub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return getDefaultImpl().getProcessPid(i);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int startProcess(String str, String str2, int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ProcessCenterStub.DESCRIPTOR);
                    data.writeString(str);
                    data.writeString(str2);
                    data.writeInt(i);
                    // The strings and the int are written in the same order in which case
                    // TRANSACTION_startProcess reads them.
                    if (this.remote.transact(ProcessCenterStub.TRANSACTION_startProcess, data, reply, 0) || ProcessCenterStub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return getDefaultImpl().startProcess(str, str2, i);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopProcess(String str, int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ProcessCenterStub.DESCRIPTOR);
                    data.writeString(str);
                    data.writeInt(i);
                    // A void call still reads the reply so that an exception thrown in the remote
                    // process reaches the caller.
                    if (this.remote.transact(ProcessCenterStub.TRANSACTION_stopProcess, data, reply, 0) || ProcessCenterStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().stopProcess(str, i);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ProcessInfo getProcessInfo(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ProcessCenterStub.DESCRIPTOR);
                    data.writeInt(i);
                    // The same fallback rule as the other methods, written as the negated
                    // condition, so the default is used only when the code was unhandled and a
                    // default exists.
                    if (!this.remote.transact(ProcessCenterStub.TRANSACTION_getProcessInfo, data, reply, 0) && ProcessCenterStub.getDefaultImpl() != null) {
                        return getDefaultImpl().getProcessInfo(i);
                    }
                    reply.readException();
                    // Reads the presence flag written by the stub; 0 means the remote
                    // implementation returned null.
                    if (reply.readInt() != 0) {
                        return ProcessInfo.CREATOR.createFromParcel(reply);
                    }
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerProcess(String str, int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ProcessCenterStub.DESCRIPTOR);
                    data.writeString(str);
                    data.writeInt(i);
                    if (this.remote.transact(ProcessCenterStub.TRANSACTION_registerProcess, data, reply, 0) || ProcessCenterStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().registerProcess(str, i);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void launchProcess(String str, String str2, int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ProcessCenterStub.DESCRIPTOR);
                    data.writeString(str);
                    data.writeString(str2);
                    data.writeInt(i);
                    if (this.remote.transact(ProcessCenterStub.TRANSACTION_launchProcess, data, reply, 0) || ProcessCenterStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().launchProcess(str, str2, i);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Can succeed only once per process: a second call while a default is set throws, and a
         * null argument returns false without changing anything.
         */
        public static boolean setDefaultImpl(ProcessCenter processCenter) {
            if (ProcessCenterProxy.sDefaultImpl != null) {
                throw new IllegalStateException(StringDecoder.decode(""));
            }
            if (processCenter != null) {
                ProcessCenterProxy.sDefaultImpl = processCenter;
                return true;
            }
            return false;
        }

        public static ProcessCenter getDefaultImpl() {
            return ProcessCenterProxy.sDefaultImpl;
        }
    }

    /**
     * Each method does nothing and returns 0 or null, and asBinder returns null, so this object
     * cannot be sent over Binder.
     */
    class NoOpProcessCenter implements ProcessCenter {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int getPid() {
            return 0;
        }

        @Override
        public int getProcessPid(int i) {
            return 0;
        }

        @Override
        public int startProcess(String str, String str2, int i) {
            return 0;
        }

        @Override
        public void stopProcess(String str, int i) {
        }

        @Override
        public ProcessInfo getProcessInfo(int i) {
            return null;
        }

        @Override
        public void registerProcess(String str, int i) {
        }

        @Override
        public void launchProcess(String str, String str2, int i) {
        }
    }
}
