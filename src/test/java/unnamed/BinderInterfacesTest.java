/*
 * Checks that the three binder interfaces marshal calls across a simulated process boundary. Each
 * test builds a stub, wraps it in Remote and converts it with asInterface. Because Remote hides
 * the local interface, asInterface yields a proxy. Every call then runs through transact and the
 * stub's onTransact before its result or argument is compared, so the tests cover the parceling of
 * return values and argument objects.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderInterfacesTest {
    // The stub's binder as another process sees it: no local interface, every call a transaction.
    static class Remote extends Binder {
        /**
         * The real stub; every transaction Remote receives is passed on to it unchanged.
         */
        private final Binder stub;

        Remote(Binder stub) {
            this.stub = stub;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Forwards code, data, reply and flags to the stub's transact, which unmarshals the
            // arguments and runs the implementation.
            return stub.transact(code, data, reply, flags);
        }
    }

    /**
     * Builds the minimal ActivityInfo the tests send: a name plus an empty ApplicationInfo.
     */
    private static ActivityInfo activityInfo(String name) {
        ActivityInfo info = new ActivityInfo();
        info.name = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        return info;
    }

    @Test
    public void j32_activityCenterCallsReachTheStubAndAnswerBack() throws Exception {
        // Only getEntry, getLabel and startActivities2 carry results the test checks; the
        // remaining methods return defaults.
        IActivityCenter.Stub stub = new IActivityCenter.Stub() {
            @Override
            public ParcelableEntry getEntry(int i) {
                return new ParcelableEntry("com.example.target", new ComponentName("com.example.target", "Main"), i);
            }

            @Override
            public String getLabel(int i, IBinder binder) {
                return "label " + i;
            }

            @Override
            public int startActivities2(Intent intent, ActivityInfo info, IBinder binder, android.os.Bundle bundle, String s, int i, int i2) {
                // Returns a value that depends on both arguments, so a wrong intent or int gives a
                // different number: "VIEW" has length 4, plus 2 gives 6.
                return intent.getAction().length() + i;
            }

            public int startActivities(Intent[] intents, String[] types, IBinder binder, android.os.Bundle bundle, int i) { return 0; }
            public ComponentName getComponent(int i, IBinder binder) { return null; }
            public void routeIntent(ComponentName a, ComponentName b, IBinder binder, Intent intent, String s, int i, int i2, int i3) { }
            public void release(int i, IBinder binder) { }
            public String getProcessName(int i, IBinder binder) { return null; }
            public ComponentName getRootComponent(int i, IBinder binder) { return null; }
            public boolean isRunning(int i, IBinder binder) { return false; }
        };
        IActivityCenter center = IActivityCenter.Stub.asInterface(new Remote(stub));
        // The proxy must be a distinct object; getting the stub back would mean no marshalling
        // took place.
        assertNotSame(stub, center);
        ParcelableEntry entry = center.getEntry(3);
        assertEquals("com.example.target", entry.packageName);
        // ComponentName is compared by equality, because the entry is rebuilt from the reply
        // parcel.
        assertEquals(new ComponentName("com.example.target", "Main"), entry.component);
        assertEquals(3, entry.userId);
        assertEquals("label 5", center.getLabel(5, new Binder()));
        assertEquals(6, center.startActivities2(new Intent("VIEW"), activityInfo("Main"), new Binder(), null, "", 2, 0));
    }

    @Test
    public void j32_processCenterCallsReachTheStubAndAnswerBack() throws Exception {
        // The process stub's results echo or derive from their arguments, so a lost argument would
        // show: 7 becomes 8, and pid 1234 comes back unchanged.
        ProcessCenter.ProcessCenterStub stub = new ProcessCenter.ProcessCenterStub() {
            public int getPid() { return 42; }
            public int getProcessPid(int i) { return i + 1; }
            public int startProcess(String s, String s2, int i) { return 0; }
            public void stopProcess(String s, int i) { }
            public ProcessInfo getProcessInfo(int pid) { return new ProcessInfo("com.example.target:remote", "com.example.target", pid, 10001, 0); }
            public void registerProcess(String s, int i) { }
            public void launchProcess(String s, String s2, int i) { }
        };
        ProcessCenter center = ProcessCenter.ProcessCenterStub.asInterface(new Remote(stub));
        assertNotSame(stub, center);
        assertEquals(42, center.getPid());
        assertEquals(8, center.getProcessPid(7));
        ProcessInfo info = center.getProcessInfo(1234);
        assertEquals("com.example.target:remote", info.processName);
        assertEquals(1234, info.pid);
        assertEquals(10001, info.uid);
    }

    @Test
    public void j32_otherCenterDispatchReachesTheStubWithItsRecord() throws Exception {
        // A one-element array lets the anonymous stub store the record it receives, since a local
        // variable captured by it must be effectively final.
        ReceiverRecord[] received = new ReceiverRecord[1];
        IOtherCenter.IOtherCenterStub stub = new IOtherCenter.IOtherCenterStub() {
            @Override
            public void dispatch(ReceiverRecord record) {
                received[0] = record;
            }
        };
        ActivityInfo info = activityInfo("com.example.target.Receiver");
        // The record crosses the parcel, so the test compares its intent action, activity name and
        // user id rather than identity.
        IOtherCenter.IOtherCenterStub.asInterface(new Remote(stub)).dispatch(new ReceiverRecord(new Intent("PING"), info, 2));
        assertEquals("PING", received[0].intent.getAction());
        assertEquals("com.example.target.Receiver", received[0].info.name);
        assertEquals(2, received[0].userId);
    }
}
