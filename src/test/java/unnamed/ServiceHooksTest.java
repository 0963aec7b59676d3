/*
 * Checks the service-hook proxy and the container's account manager. The first test builds a
 * ServiceProxyHandler around a plain Greeter: its proxy sends hooked method names to their
 * registered handlers and every other call to the original object. The second test drives
 * AccountManagerImpl through adding, passwords, user data, auth tokens and removal, and reads
 * results from the response callback's last bundle.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountManagerResponse;
import android.app.Application;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceHooksTest {
    /**
     * Extends IInterface so the handler can wrap it the way it wraps a real binder service.
     */
    public interface Greeter extends IInterface {
        String hello(String name);

        String greet(String greeting, String packageName);

        int count();
    }

    /**
     * The original service behind the proxy; its results are fixed strings and 7, so a call that
     * bypasses the hooks is easy to tell apart.
     */
    static class RealGreeter implements Greeter {
        public String hello(String name) { return "hello " + name; }
        public String greet(String greeting, String packageName) { return greeting + " " + packageName; }
        public int count() { return 7; }
        public IBinder asBinder() { return new Binder(); }
    }

    // The first commit registers its hooks under hidden method names (""); this one names real methods.
    @Test
    public void j33_hookedCallsGoToTheirHandlersAndTheRestReachTheOriginal() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceProxyHandler handler = new ServiceProxyHandler(app) {
            public String getServiceName() { return "greeter"; }
            public IInterface createInterface() { return new RealGreeter(); }
            protected void initHandlers() {
                // ValueHook makes hello return the fixed value "hooked" whatever the argument.
                addHandler("hello", new ValueHook(context, "hooked"));
                // The ActionItem for greet replaces the package argument with the host app's
                // package before the original runs, giving "hi " plus that package.
                register("greet", new ActionItem(context, -1));
            }
        };
        Greeter greeter = (Greeter) handler.getProxy();
        assertEquals("hooked", greeter.hello("you"));
        assertEquals("hi " + app.getPackageName(), greeter.greet("hi", "com.example.target"));
        // count has no handler, so the call reaches RealGreeter and returns 7.
        assertEquals(7, greeter.count());
    }

    /**
     * Keeps only the latest result bundle; errors are ignored, so each check reads what the most
     * recent call reported.
     */
    static class Response extends IAccountManagerResponse.Stub {
        Bundle result;

        public void onResult(Bundle value) { result = value; }
        public void onError(int errorCode, String errorMessage) { }
    }

    @Test
    public void j33_theContainersAccountsAreKeptAndAnswered() {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        AccountManagerImpl accounts = AccountManagerImpl.getInstance();
        Account alice = new Account("alice", "com.example.target");
        Response response = new Response();
        // Adding reports the account name through the response and persists the accounts to
        // accounts.json in the container's data directory.
        accounts.addAccount(response, alice, null);
        assertEquals("alice", response.result.getString(AccountManager.KEY_ACCOUNT_NAME));
        assertArrayEquals(new Account[]{alice}, accounts.getAccountsByType("com.example.target"));
        assertEquals(0, accounts.getAccountsByType("other").length);
        assertTrue(new File(VirtualDirectories.getDataDir(), "accounts.json").isFile());

        accounts.setPassword(response, alice, "secret");
        // getAccountInfo returns the stored password, and null once it is cleared.
        assertEquals("secret", accounts.getAccountInfo(alice));
        accounts.clearPassword(alice);
        assertNull(accounts.getAccountInfo(alice));
        accounts.setUserData(alice, "key");
        // Setting user data with a key but no value leaves an empty string under it.
        assertEquals("", accounts.getUserData(alice, "key"));
        accounts.setAuthToken(alice, "full", "token");
        accounts.getAuthToken(response, alice, "full", false, null);
        assertEquals("token", response.result.getString(AccountManager.KEY_AUTHTOKEN));
        // Invalidating a token that does not match the stored one leaves it in place; only the
        // matching token is removed.
        accounts.invalidateAuthToken(alice, "full", "other");
        assertEquals("token", accounts.getAuthTokenByType(alice, "full"));
        accounts.invalidateAuthToken(alice, "full", "token");
        assertNull(accounts.getAuthTokenByType(alice, "full"));

        accounts.removeAccount(response, alice, false);
        assertTrue(response.result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
        assertFalse(accounts.hasAccount(alice));
        // A second removal of the same account reports false, since it is no longer present.
        accounts.removeAccount(response, alice, false);
        assertFalse(response.result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
    }
}
