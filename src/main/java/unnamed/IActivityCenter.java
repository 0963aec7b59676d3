/*
 * Defines a Binder IPC contract of ten calls that start activities and query or release records
 * identified by an int, most of them also by a token binder. Stub decodes incoming transactions in
 * onTransact and dispatches them to the abstract methods a service implements. Proxy encodes the
 * same calls into Parcels and sends them through a remote IBinder, so the write order in each
 * Proxy method must mirror the read order in the matching Stub case. asInterface returns a
 * same-process object directly or wraps a foreign binder in a Proxy. A process-wide fallback
 * registered through setDefaultImpl is used by Proxy whenever transact reports a code as
 * unhandled.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.com.wechat.special.lib.DialogConstants;

public interface IActivityCenter extends IInterface {
    /**
     * Server-side base: a service extends Stub, implements the ten methods and hands the Stub out
     * as its IBinder. attachInterface in the constructor lets queryLocalInterface return this same
     * object to callers in the same process.
     */
    abstract class Stub extends Binder implements IActivityCenter {

        /**
         * Interface token written first by every Proxy call and checked by enforceInterface in
         * every Stub case; if the two sides disagree, enforceInterface rejects the transaction
         * with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.multiboxing.lib.interfaces.IActivityCenter";

        /**
         * Transaction codes shared by Stub and Proxy; changing a value on one side only would
         * route calls to the wrong method. Numbering starts at 1, the value of
         * IBinder.FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_startActivities = 1;
        static final int TRANSACTION_startActivities2 = 2;
        static final int TRANSACTION_routeIntent = 3;
        static final int TRANSACTION_release = 4;
        static final int TRANSACTION_isRunning = 5;
        static final int TRANSACTION_getComponent = 6;
        static final int TRANSACTION_getEntry = 7;
        static final int TRANSACTION_getProcessName = 8;
        static final int TRANSACTION_getRootComponent = 9;
        static final int TRANSACTION_getLabel = 10;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the fallback registered with setDefaultImpl, or null. It is kept in a static
         * field of Proxy, so every proxy in the process shares it.
         */
        public static IActivityCenter getDefaultImpl() {
            return Proxy.sInstance;
        }

        /**
         * A null binder yields null. If the binder is a Stub in this process, queryLocalInterface
         * returns it and calls run directly without parceling; otherwise each call to asInterface
         * creates a new Proxy.
         */
        public static IActivityCenter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IActivityCenter) {
                return (IActivityCenter) iin;
            }
            return new Proxy(obj);
        }

        /**
         * The fallback can be set only once per process: once the slot is filled, any further call
         * throws IllegalStateException, even with a null impl. A null impl while the slot is empty
         * changes nothing and returns false.
         */
        public static boolean setDefaultImpl(IActivityCenter impl) {
            if (Proxy.sInstance != null) {
                throw new IllegalStateException(DialogConstants.resolve(""));
            }
            if (impl != null) {
                Proxy.sInstance = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads each call's arguments in the exact order its Proxy wrote them, invokes the
         * implementation, then writes writeNoException followed by any result. A nullable
         * Parcelable travels as an int flag, where nonzero means present, followed by the object.
         * Unknown codes go to Binder.onTransact, which returns false for them, and that return
         * lets a Proxy fall back to its default implementation.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != INTERFACE_TRANSACTION) {
                // Stays null and is used only as the value routeIntent receives when its Intent
                // flag is zero.
                Intent intent = null;
                Bundle bundle = null;
                switch (code) {
                    case TRANSACTION_startActivities: {
                        data.enforceInterface(DESCRIPTOR);
                        Intent[] intents = data.createTypedArray(Intent.CREATOR);
                        String[] strArr = data.createStringArray();
                        IBinder binder = data.readStrongBinder();
                        // Presence flag for the optional Bundle. The trailing int read inside the
                        // call below comes after it, matching Proxy.startActivities, which writes
                        // the flag and Bundle before that int.
                        if (data.readInt() != 0) {
                            bundle = Bundle.CREATOR.createFromParcel(data);
                        }
                        int result = startActivities(intents, strArr, binder, bundle, data.readInt());
                        reply.writeNoException();
                        reply.writeInt(result);
                        return true;
                    }
                    case TRANSACTION_startActivities2: {
                        data.enforceInterface(DESCRIPTOR);
                        // Flags and objects are read strictly in Proxy order: intent,
                        // activityInfo, binder, bundle, then a string and two ints.
                        Intent intent1 = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                        ActivityInfo activityInfo = data.readInt() != 0 ? ActivityInfo.CREATOR.createFromParcel(data) : null;
                        IBinder binder2 = data.readStrongBinder();
                        Bundle bundle2 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                        String string = data.readString();
                        int readInt = data.readInt();
                        int readInt2 = data.readInt();
                        int result2 = startActivities2(intent1, activityInfo, binder2, bundle2, string, readInt, readInt2);
                        reply.writeNoException();
                        reply.writeInt(result2);
                        return true;
                    }
                    case TRANSACTION_routeIntent: {
                        data.enforceInterface(DESCRIPTOR);
                        ComponentName componentName = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
                        ComponentName componentName2 = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
                        IBinder binder3 = data.readStrongBinder();
                        Intent intent2 = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : intent;
                        String string2 = data.readString();
                        int readInt3 = data.readInt();
                        int readInt4 = data.readInt();
                        int readInt5 = data.readInt();
                        routeIntent(componentName, componentName2, binder3, intent2, string2, readInt3, readInt4, readInt5);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_release: {
                        data.enforceInterface(DESCRIPTOR);
                        int readInt6 = data.readInt();
                        IBinder binder4 = data.readStrongBinder();
                        release(readInt6, binder4);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_isRunning: {
                        data.enforceInterface(DESCRIPTOR);
                        int readInt7 = data.readInt();
                        IBinder binder5 = data.readStrongBinder();
                        // Booleans travel as an int, 1 for true and 0 for false; Proxy.isRunning
                        // treats any nonzero value as true.
                        int i = isRunning(readInt7, binder5) ? 1 : 0;
                        reply.writeNoException();
                        reply.writeInt(i);
                        return true;
                    }
                    case TRANSACTION_getComponent: {
                        data.enforceInterface(DESCRIPTOR);
                        int readInt8 = data.readInt();
                        IBinder binder6 = data.readStrongBinder();
                        ComponentName component = getComponent(readInt8, binder6);
                        reply.writeNoException();
                        if (component != null) {
                            reply.writeInt(1);
                            // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                            // object as being written as a return value.
                            component.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case TRANSACTION_getEntry: {
                        data.enforceInterface(DESCRIPTOR);
                        int readInt9 = data.readInt();
                        ParcelableEntry entry = getEntry(readInt9);
                        reply.writeNoException();
                        if (entry != null) {
                            reply.writeInt(1);
                            entry.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case TRANSACTION_getProcessName: {
                        data.enforceInterface(DESCRIPTOR);
                        int readInt10 = data.readInt();
                        IBinder binder7 = data.readStrongBinder();
                        String processName = getProcessName(readInt10, binder7);
                        reply.writeNoException();
                        // writeString accepts null, so a missing name reaches the client as null
                        // without a separate presence flag.
                        reply.writeString(processName);
                        return true;
                    }
                    case TRANSACTION_getRootComponent: {
                        data.enforceInterface(DESCRIPTOR);
                        int readInt11 = data.readInt();
                        IBinder binder8 = data.readStrongBinder();
                        ComponentName rootComponent = getRootComponent(readInt11, binder8);
                        reply.writeNoException();
                        if (rootComponent != null) {
                            reply.writeInt(1);
                            rootComponent.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case TRANSACTION_getLabel:
                        data.enforceInterface(DESCRIPTOR);
                        int readInt12 = data.readInt();
                        IBinder binder9 = data.readStrongBinder();
                        String label = getLabel(readInt12, binder9);
                        reply.writeNoException();
                        reply.writeString(label);
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // Answers the framework's descriptor query by replying with the interface token.
            reply.writeString(DESCRIPTOR);
            return true;
        }

        /**
         * Client side: each method obtains two pooled Parcels, writes the token and then its
         * arguments, and sends a synchronous transaction (flags 0, so it waits for the reply). It
         * then rethrows any exception the server recorded and reads the result. The finally block
         * recycles both Parcels on every path, including early returns and exceptions.
         */
        private static class Proxy implements IActivityCenter {
            /**
             * Process-wide fallback consulted when mRemote.transact returns false;
             * Stub.setDefaultImpl fills it.
             */
            public static IActivityCenter sInstance;
            /**
             * Remote binder that every call is sent to; asBinder also returns it, so the proxy can
             * be passed on as a binder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int startActivities2(Intent intent, ActivityInfo activityInfo, IBinder binder, Bundle bundle, String str, int i, int i2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Each nullable Parcelable is preceded by 1 or 0 so the Stub knows whether to
                    // create it. This order (intent, activityInfo, binder, bundle, string, two
                    // ints) must stay in step with the Stub's TRANSACTION_startActivities2 case.
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (activityInfo != null) {
                        data.writeInt(1);
                        activityInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(binder);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(str);
                    data.writeInt(i);
                    data.writeInt(i2);
                    // transact returns false when the remote did not handle the code. In that case
                    // the call is delegated to the default implementation if one is set; otherwise
                    // execution goes on to read the reply.
                    if (!mRemote.transact(TRANSACTION_startActivities2, data, reply, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().startActivities2(intent, activityInfo, binder, bundle, str, i, i2);
                    }
                    // Rethrows an exception the server recorded in the reply before the result is
                    // read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int startActivities(Intent[] intents, String[] strArr, IBinder binder, Bundle bundle, int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedArray records the length, or -1 for a null array, then each
                    // element with its own presence flag; the Stub's createTypedArray reverses
                    // this.
                    data.writeTypedArray(intents, 0);
                    data.writeStringArray(strArr);
                    data.writeStrongBinder(binder);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(i);
                    if (!mRemote.transact(TRANSACTION_startActivities, data, reply, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().startActivities(intents, strArr, binder, bundle, i);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ComponentName getComponent(int i, IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(i);
                    data.writeStrongBinder(binder);
                    if (!mRemote.transact(TRANSACTION_getComponent, data, reply, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().getComponent(i, binder);
                    }
                    reply.readException();
                    // A nonzero flag means the server wrote a ComponentName; zero yields null.
                    return reply.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Not declared by IActivityCenter; returns the same token that opens every call.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public ParcelableEntry getEntry(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(i);
                    if (!mRemote.transact(TRANSACTION_getEntry, data, reply, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().getEntry(i);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? ParcelableEntry.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void routeIntent(ComponentName componentName, ComponentName componentName2, IBinder binder, Intent intent, String str, int i, int i2, int i3) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (componentName != null) {
                        data.writeInt(1);
                        componentName.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (componentName2 != null) {
                        data.writeInt(1);
                        componentName2.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(binder);
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(str);
                    data.writeInt(i);
                    data.writeInt(i2);
                    data.writeInt(i3);
                    if (!mRemote.transact(TRANSACTION_routeIntent, data, reply, 0) && getDefaultImpl() != null) {
                        // For void calls the default implementation is invoked and the method
                        // returns without reading the reply.
                        getDefaultImpl().routeIntent(componentName, componentName2, binder, intent, str, i, i2, i3);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void release(int i, IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(i);
                    data.writeStrongBinder(binder);
                    if (!mRemote.transact(TRANSACTION_release, data, reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().release(i, binder);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getLabel(int i, IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(i);
                    data.writeStrongBinder(binder);
                    if (!mRemote.transact(TRANSACTION_getLabel, data, reply, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().getLabel(i, binder);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getProcessName(int i, IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(i);
                    data.writeStrongBinder(binder);
                    if (!mRemote.transact(TRANSACTION_getProcessName, data, reply, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().getProcessName(i, binder);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ComponentName getRootComponent(int i, IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(i);
                    data.writeStrongBinder(binder);
                    if (!mRemote.transact(TRANSACTION_getRootComponent, data, reply, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().getRootComponent(i, binder);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isRunning(int i, IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(i);
                    data.writeStrongBinder(binder);
                    if (!mRemote.transact(TRANSACTION_isRunning, data, reply, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().isRunning(i, binder);
                    }
                    reply.readException();
                    // Any nonzero int is read as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Stub.onTransact serves the ten calls below and Proxy sends them; each of them may throw
     * RemoteException when the binder call fails.
     */
    int startActivities2(Intent intent, ActivityInfo activityInfo, IBinder binder, Bundle bundle, String str, int i, int i2) throws RemoteException;

    int startActivities(Intent[] intents, String[] strArr, IBinder binder, Bundle bundle, int i) throws RemoteException;

    ComponentName getComponent(int i, IBinder binder) throws RemoteException;

    /**
     * The only call without a token binder; its result is rebuilt on the client through
     * ParcelableEntry.CREATOR.
     */
    ParcelableEntry getEntry(int i) throws RemoteException;

    void routeIntent(ComponentName componentName, ComponentName componentName2, IBinder binder, Intent intent, String str, int i, int i2, int i3) throws RemoteException;

    void release(int i, IBinder binder) throws RemoteException;

    String getLabel(int i, IBinder binder) throws RemoteException;

    String getProcessName(int i, IBinder binder) throws RemoteException;

    ComponentName getRootComponent(int i, IBinder binder) throws RemoteException;

    boolean isRunning(int i, IBinder binder) throws RemoteException;

    /**
     * Inert implementation: every call does nothing and returns 0, null or false, and asBinder
     * returns null, so it cannot be handed to another process. Registered through setDefaultImpl,
     * it makes unhandled transactions yield these empty results.
     */
    class DefaultActivityCenter implements IActivityCenter {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int startActivities2(Intent intent, ActivityInfo activityInfo, IBinder binder, Bundle bundle, String str, int i, int i2) {
            return 0;
        }

        @Override
        public int startActivities(Intent[] intents, String[] strArr, IBinder binder, Bundle bundle, int i) {
            return 0;
        }

        @Override
        public ComponentName getComponent(int i, IBinder binder) {
            return null;
        }

        @Override
        public ParcelableEntry getEntry(int i) {
            return null;
        }

        @Override
        public void routeIntent(ComponentName componentName, ComponentName componentName2, IBinder binder, Intent intent, String str, int i, int i2, int i3) {
        }

        @Override
        public void release(int i, IBinder binder) {
        }

        @Override
        public String getLabel(int i, IBinder binder) {
            return null;
        }

        @Override
        public String getProcessName(int i, IBinder binder) {
            return null;
        }

        @Override
        public ComponentName getRootComponent(int i, IBinder binder) {
            return null;
        }

        @Override
        public boolean isRunning(int i, IBinder binder) {
            return false;
        }
    }
}
