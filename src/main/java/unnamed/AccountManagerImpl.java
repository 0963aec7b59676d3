/*
 * Stores accounts in memory as Records keyed by "type/name" and mirrors the whole map to
 * accounts.json after each change. The map is read lazily on first use, and every mutating path
 * ends in save(), which rewrites the file. Methods that take an IAccountManagerResponse answer
 * through onResult with an account, boolean, token or list Bundle; a null response gets no answer.
 * Most public methods are synchronized on the instance, which guards the shared map.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountManagerResponse;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// The accounts of the container's apps, kept in a file in the container's data directory.
// Calls that hand in a response are answered through it with their result Bundle.
public class AccountManagerImpl {
    private static final AccountManagerImpl instance = new AccountManagerImpl();
    private static final String FILE_NAME = "accounts.json";

    /**
     * One account. Name and type form its key, the password may be null, and userData and
     * authTokens are per-account string maps that Gson writes into the JSON alongside it.
     */
    static class Record {
        String name;
        String type;
        String password;
        Map<String, String> userData = new HashMap<>();
        Map<String, String> authTokens = new HashMap<>();
    }

    /**
     * Null until accounts() first runs; after that it is the one in-memory copy that save() writes
     * out.
     */
    private Map<String, Record> accounts;

    public static AccountManagerImpl getInstance() {
        return instance;
    }

    private File file() {
        return new File(VirtualDirectories.getDataDir(), FILE_NAME);
    }

    /**
     * On the first call, a missing or unreadable file leaves an empty map, so the first save
     * creates the file. The map is a LinkedHashMap, so getAccountsByType lists accounts in the
     * order they were stored.
     */
    private Map<String, Record> accounts() {
        if (accounts == null) {
            accounts = new LinkedHashMap<>();
            try {
                String json = new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8);
                accounts.putAll(new Gson().<Map<String, Record>>fromJson(json, new TypeToken<LinkedHashMap<String, Record>>() { }.getType()));
            } catch (IOException e) {
                // no accounts yet
            }
        }
        return accounts;
    }

    /**
     * Writes the whole map each time. A failed write is only printed, so memory and file can
     * differ until the next save succeeds.
     */
    private void save() {
        try {
            Files.write(file().toPath(), new Gson().toJson(accounts()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, type "com.example" and name "alice" give the key "com.example/alice".
     */
    private static String key(String type, String name) {
        return type + "/" + name;
    }

    /**
     * A null account gives null, so every lookup treats it as not found.
     */
    private Record find(Account account) {
        return account == null ? null : accounts().get(key(account.type, account.name));
    }

    /**
     * Gets or creates the record. An existing password is replaced only by a non-null one, so
     * addAccount, which passes null, keeps it. The map is saved even when nothing changed.
     */
    private Record add(String type, String name, String password) {
        Record record = accounts().get(key(type, name));
        if (record == null) {
            record = new Record();
            record.type = type;
            record.name = name;
            accounts().put(key(type, name), record);
        }
        if (password != null) {
            record.password = password;
        }
        save();
        return record;
    }

    private static Bundle accountBundle(String type, String name) {
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, type);
        return result;
    }

    private static Bundle booleanBundle(boolean value) {
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, value);
        return result;
    }

    /**
     * A null response is skipped. A RemoteException from a caller that has gone away is printed,
     * not rethrown.
     */
    private static void answer(IAccountManagerResponse response, Bundle result) {
        if (response != null) {
            try {
                response.onResult(result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null type matches every record. The result is a new array in stored order, empty when
     * nothing matches.
     */
    public synchronized Account[] getAccountsByType(String type) {
        List<Account> result = new ArrayList<>();
        for (Record record : accounts().values()) {
            if (type == null || type.equals(record.type)) {
                result.add(new Account(record.name, record.type));
            }
        }
        return result.toArray(new Account[0]);
    }

    public Account[] getAccountsList() {
        return getAccountsByType(null);
    }

    public synchronized boolean hasAccount(Account account) {
        return find(account) != null;
    }

    /**
     * The features are ignored. An account that already exists stays as it is and is still
     * reported back.
     */
    public synchronized void addAccount(IAccountManagerResponse response, Account account, String[] features) {
        add(account.type, account.name, null);
        answer(response, accountBundle(account.type, account.name));
    }

    // An account of the type, named after it, with the password.
    public synchronized void addAccountExplicitly(String accountType, String password) {
        add(accountType, accountType, password);
    }

    /**
     * Adds or keeps a record under this name; no record under any other name is changed or
     * removed.
     */
    public synchronized void setAccountName(IAccountManagerResponse response, String accountType, String accountName) {
        add(accountType, accountName, null);
        answer(response, accountBundle(accountType, accountName));
    }

    public synchronized void removeAccount(IAccountManagerResponse response, Account account, boolean requiresCheckFeature) {
        // Answers KEY_BOOLEAN_RESULT true only when a record was actually removed;
        // requiresCheckFeature is not consulted.
        answer(response, booleanBundle(removeAccountByType(account)));
    }

    /**
     * Removes by the account's type and name together and saves even when nothing was removed.
     */
    public synchronized boolean removeAccountByType(Account account) {
        boolean removed = account != null && accounts().remove(key(account.type, account.name)) != null;
        save();
        return removed;
    }

    /**
     * Answers false for an unknown account and true after storing; a null password is stored as
     * given.
     */
    public synchronized void setPassword(IAccountManagerResponse response, Account account, String password) {
        Record record = find(account);
        if (record != null) {
            record.password = password;
            save();
        }
        answer(response, booleanBundle(record != null));
    }

    // The account's password.
    public synchronized String getAccountInfo(Account account) {
        Record record = find(account);
        return record == null ? null : record.password;
    }

    public synchronized void clearPassword(Account account) {
        Record record = find(account);
        if (record != null) {
            record.password = null;
            save();
        }
    }

    // The first commit hands no value in: the key is kept with an empty one.
    public synchronized void setUserData(Account account, String key) {
        Record record = find(account);
        if (record != null) {
            record.userData.put(key, "");
            save();
        }
    }

    public synchronized String getUserData(Account account, String key) {
        Record record = find(account);
        return record == null ? null : record.userData.get(key);
    }

    /**
     * An unknown account is ignored without error, and an existing token of the same type is
     * overwritten.
     */
    public synchronized void setAuthToken(Account account, String authTokenType, String authToken) {
        Record record = find(account);
        if (record != null) {
            record.authTokens.put(authTokenType, authToken);
            save();
        }
    }

    public synchronized String getAuthTokenByType(Account account, String authTokenType) {
        Record record = find(account);
        return record == null ? null : record.authTokens.get(authTokenType);
    }

    /**
     * Removes the token only when the given value equals the stored one for that type, so a stale
     * token does not clear a newer one.
     */
    public synchronized void invalidateAuthToken(Account account, String authTokenType, String authToken) {
        Record record = find(account);
        if (record != null && authToken != null && authToken.equals(record.authTokens.get(authTokenType))) {
            record.authTokens.remove(authTokenType);
            save();
        }
    }

    /**
     * Answers with name, type and KEY_AUTHTOKEN. An unknown account or token type puts a null
     * token instead of failing; notifyOnAuthFailure and options are not used.
     */
    public synchronized void getAuthToken(IAccountManagerResponse response, Account account, String authTokenType,
            boolean notifyOnAuthFailure, Bundle options) {
        Bundle result = accountBundle(account.type, account.name);
        result.putString(AccountManager.KEY_AUTHTOKEN, getAuthTokenByType(account, authTokenType));
        answer(response, result);
    }

    /**
     * The token type itself is returned as its label, with no lookup.
     */
    public void getAuthTokenLabel(IAccountManagerResponse response, Account account, String authTokenType,
            boolean notifyOnAuthFailure, boolean expectActivityLaunch, Bundle options) {
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_AUTH_TOKEN_LABEL, authTokenType);
        answer(response, result);
    }

    public synchronized boolean hasFeatures(Account account) {
        return find(account) != null;
    }

    /**
     * True for any stored account, whatever features are asked for; the same holds for
     * hasFeatures.
     */
    public synchronized boolean checkFeatures(Account account, String features, Bundle options) {
        return find(account) != null;
    }

    public void getAccountsByFeatures(IAccountManagerResponse response, String type, String[] features) {
        Bundle result = new Bundle();
        // Account implements Parcelable, so the Account[] passes as a Parcelable[]. The features
        // are ignored and only the type filters.
        result.putParcelableArray(AccountManager.KEY_ACCOUNTS, (Parcelable[]) getAccountsByType(type));
        answer(response, result);
    }

    /**
     * Answers true without checking anything.
     */
    public synchronized void confirmCredentials(IAccountManagerResponse response, String authTokenType, boolean expectActivityLaunch) {
        answer(response, booleanBundle(true));
    }

    /**
     * Echoes the account back; nothing stored changes.
     */
    public synchronized void updateCredentials(IAccountManagerResponse response, Account account, Bundle options,
            boolean expectActivityLaunch) {
        answer(response, accountBundle(account.type, account.name));
    }

    public void editProperties(IAccountManagerResponse response, String accountType, String activityName, String[] features,
            boolean expectActivityLaunch, Bundle options) {
        // Answers with the type and a null name.
        answer(response, accountBundle(accountType, null));
    }
}
