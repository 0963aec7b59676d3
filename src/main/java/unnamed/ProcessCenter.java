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

    abstract class ProcessCenterStub extends Binder implements ProcessCenter {
        private static final String DESCRIPTOR = "com.multiboxing.lib.interfaces.IProcessCenter";
        static final int TRANSACTION_getPid = 1;
        static final int TRANSACTION_launchProcess = 2;
        static final int TRANSACTION_getProcessPid = 3;
        static final int TRANSACTION_startProcess = 4;
        static final int TRANSACTION_stopProcess = 5;
        static final int TRANSACTION_registerProcess = 6;
        static final int TRANSACTION_getProcessInfo = 7;

        public ProcessCenterStub() {
            attachInterface(this, DESCRIPTOR);
        }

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
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_getPid:
                        data.enforceInterface(DESCRIPTOR);
                        int aPid = getPid();
                        reply.writeNoException();
                        reply.writeInt(aPid);
                        return true;
                    case TRANSACTION_launchProcess:
                        data.enforceInterface(DESCRIPTOR);
                        launchProcess(data.readString(), data.readString(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getProcessPid:
                        data.enforceInterface(DESCRIPTOR);
                        int aPid2 = getProcessPid(data.readInt());
                        reply.writeNoException();
                        reply.writeInt(aPid2);
                        return true;
                    case TRANSACTION_startProcess:
                        data.enforceInterface(DESCRIPTOR);
                        int i3 = startProcess(data.readString(), data.readString(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(i3);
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
                        if (processInfo != null) {
                            reply.writeInt(1);
                            processInfo.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        private static class ProcessCenterProxy implements ProcessCenter {
            private IBinder remote;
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
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ProcessCenterStub.DESCRIPTOR);
                    if (this.remote.transact(ProcessCenterStub.TRANSACTION_getPid, obtain, obtain2, 0) || ProcessCenterStub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.readInt();
                    }
                    return getDefaultImpl().getPid();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public int getProcessPid(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ProcessCenterStub.DESCRIPTOR);
                    obtain.writeInt(i);
                    if (this.remote.transact(ProcessCenterStub.TRANSACTION_getProcessPid, obtain, obtain2, 0) || ProcessCenterStub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.readInt();
                    }
                    return getDefaultImpl().getProcessPid(i);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public int startProcess(String str, String str2, int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ProcessCenterStub.DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeInt(i);
                    if (this.remote.transact(ProcessCenterStub.TRANSACTION_startProcess, obtain, obtain2, 0) || ProcessCenterStub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.readInt();
                    }
                    return getDefaultImpl().startProcess(str, str2, i);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void stopProcess(String str, int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ProcessCenterStub.DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeInt(i);
                    if (this.remote.transact(ProcessCenterStub.TRANSACTION_stopProcess, obtain, obtain2, 0) || ProcessCenterStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        getDefaultImpl().stopProcess(str, i);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public ProcessInfo getProcessInfo(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ProcessCenterStub.DESCRIPTOR);
                    obtain.writeInt(i);
                    if (!this.remote.transact(ProcessCenterStub.TRANSACTION_getProcessInfo, obtain, obtain2, 0) && ProcessCenterStub.getDefaultImpl() != null) {
                        return getDefaultImpl().getProcessInfo(i);
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        return ProcessInfo.CREATOR.createFromParcel(obtain2);
                    }
                    return null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void registerProcess(String str, int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ProcessCenterStub.DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeInt(i);
                    if (this.remote.transact(ProcessCenterStub.TRANSACTION_registerProcess, obtain, obtain2, 0) || ProcessCenterStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        getDefaultImpl().registerProcess(str, i);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void launchProcess(String str, String str2, int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ProcessCenterStub.DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeInt(i);
                    if (this.remote.transact(ProcessCenterStub.TRANSACTION_launchProcess, obtain, obtain2, 0) || ProcessCenterStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        getDefaultImpl().launchProcess(str, str2, i);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public static boolean setDefaultImpl(ProcessCenter processCenter) {
            if (ProcessCenterProxy.sDefaultImpl != null) {
                throw new IllegalStateException(StringDecoder.decode((Object) ""));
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
