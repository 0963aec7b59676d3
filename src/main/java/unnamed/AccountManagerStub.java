/*
 * Answers account-manager binder calls from a local AccountManagerImpl instead of passing them on.
 * initHandlers registers 29 handler objects, each keyed by a decoded name, with the keys
 * alternating between GetOtherfileResponse.M and CommonUtils.decode. Each handler casts the raw
 * Object[] arguments by position and calls the shared manager. It then passes either the manager's
 * return value or 0 to setResult and returns true. The handlers are inner classes, not static
 * ones, so each can reach the manager field of the enclosing stub.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.IAccountManagerResponse;
import android.content.Context;
import android.os.Bundle;

import com.solrolor.lib.CommonUtils;
import com.solrolor.lib.bean.GetOtherfileResponse;

import java.lang.reflect.Method;

public class AccountManagerStub extends ServiceProxyHandler {

    /**
     * A single instance, taken from AccountManagerImpl.getInstance() when the stub is built, is
     * shared by every inner handler below.
     */
    AccountManagerImpl manager = AccountManagerImpl.getInstance();

    public AccountManagerStub(Context context) {
        super(context);
    }

    @Override
    public String getDescriptor() {
        return GetOtherfileResponse.M("");
    }

    @Override
    public String getServiceName() {
        return CommonUtils.decode("");
    }

    @Override
    protected void initHandlers() {
        addHandler(GetOtherfileResponse.M(""), new RemoveAccountByTypeHandler(context));
        addHandler(CommonUtils.decode(""), new GetAuthTokenByTypeHandler(context));
        addHandler(GetOtherfileResponse.M(""), new GetAccountsListHandler(context));
        addHandler(CommonUtils.decode(""), new GetUserHandler(context));
        addHandler(GetOtherfileResponse.M(""), new GetAccountsDefaultHandler(context));
        addHandler(CommonUtils.decode(""), new GetAccountByTypeHandler(context));
        addHandler(GetOtherfileResponse.M(""), new GetPasswordHandler(context));
        addHandler(CommonUtils.decode(""), new AddAccountHandler(context));
        addHandler(GetOtherfileResponse.M(""), new GetAccountsHandler(context));
        addHandler(CommonUtils.decode(""), new GetAccountsByTypeHandler(context));
        addHandler(GetOtherfileResponse.M(""), new ClearPasswordHandler(context));
        addHandler(CommonUtils.decode(""), new RemoveAccountHandler(context));
        addHandler(GetOtherfileResponse.M(""), new HasAccountHandler(context));
        addHandler(CommonUtils.decode(""), new AddAccountExplicitlyHandler(context));
        addHandler(GetOtherfileResponse.M(""), new GetUserDataHandler(context));
        addHandler(CommonUtils.decode(""), new SetAuthTokenHandler(context));
        addHandler(GetOtherfileResponse.M(""), new SetUserDataHandler(context));
        addHandler(CommonUtils.decode(""), new ClearPasswordAltHandler(context));
        addHandler(GetOtherfileResponse.M(""), new InvalidateAuthTokenHandler(context));
        addHandler(CommonUtils.decode(""), new GetAuthTokenLabelHandler(context));
        addHandler(GetOtherfileResponse.M(""), new EditPropertiesAltHandler(context));
        addHandler(CommonUtils.decode(""), new EditPropertiesHandler(context));
        addHandler(GetOtherfileResponse.M(""), new GetAuthTokenHandler(context));
        addHandler(CommonUtils.decode(""), new ConfirmCredentialsHandler(context));
        addHandler(GetOtherfileResponse.M(""), new UpdateCredentialsHandler(context));
        addHandler(CommonUtils.decode(""), new HasFeaturesHandler(context));
        addHandler(GetOtherfileResponse.M(""), new SetAccountNameHandler(context));
        addHandler(CommonUtils.decode(""), new SetAccountPasswordHandler(context));
        addHandler(GetOtherfileResponse.M(""), new GetAccountInfoHandler(context));
    }

    class GetAccountInfoHandler extends MethodHookBase {

        public GetAccountInfoHandler(Context context) {
            super(context);
        }

        /**
         * Expects an Account at index 0 and returns whatever manager.getAccountInfo gives for it;
         * a non-Account first argument fails with ClassCastException before the manager is
         * reached.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            Account account = (Account) args[0];
            setResult(manager.getAccountInfo(account));
            return true;
        }
    }

    class SetAccountPasswordHandler extends MethodHookBase {

        public SetAccountPasswordHandler(Context context) {
            super(context);
        }

        /**
         * The arguments are response, account and password at indexes 0 to 2; the hooked call
         * reports 0 once manager.setPassword returns.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            IAccountManagerResponse response = (IAccountManagerResponse) args[0];
            Account account = (Account) args[1];
            String password = (String) args[2];
            manager.setPassword(response, account, password);
            setResult(0);
            return true;
        }
    }

    class SetAccountNameHandler extends MethodHookBase {

        public SetAccountNameHandler(Context context) {
            super(context);
        }

        /**
         * Reads response, account type and account name in that order, builds no Account object,
         * and sets 0 after manager.setAccountName returns.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            IAccountManagerResponse response = (IAccountManagerResponse) args[0];
            String accountType = (String) args[1];
            String accountName = (String) args[2];
            manager.setAccountName(response, accountType, accountName);
            setResult(0);
            return true;
        }
    }

    class HasFeaturesHandler extends MethodHookBase {

        public HasFeaturesHandler(Context context) {
            super(context);
        }

        /**
         * Only the Account at index 0 is passed on, and manager.hasFeatures alone decides the
         * result.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            Account account = (Account) args[0];
            setResult(manager.hasFeatures(account));
            return true;
        }
    }

    class UpdateCredentialsHandler extends MethodHookBase {

        public UpdateCredentialsHandler(Context context) {
            super(context);
        }

        /**
         * Index 3 is unboxed from Boolean, so a null there throws NullPointerException before
         * manager.updateCredentials runs; on success the result is 0.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            IAccountManagerResponse response = (IAccountManagerResponse) args[0];
            Account account = (Account) args[1];
            Bundle options = (Bundle) args[2];
            boolean expectActivityLaunch = (Boolean) args[3];
            manager.updateCredentials(response, account, options, expectActivityLaunch);
            setResult(0);
            return true;
        }
    }

    class ConfirmCredentialsHandler extends MethodHookBase {

        public ConfirmCredentialsHandler(Context context) {
            super(context);
        }

        /**
         * Takes response, an auth token type string and a Boolean flag, with no Account among
         * them, and reports 0 after the manager call.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            IAccountManagerResponse response = (IAccountManagerResponse) args[0];
            String authTokenType = (String) args[1];
            boolean expectActivityLaunch = (Boolean) args[2];
            manager.confirmCredentials(response, authTokenType, expectActivityLaunch);
            setResult(0);
            return true;
        }
    }

    class GetAuthTokenHandler extends MethodHookBase {

        public GetAuthTokenHandler(Context context) {
            super(context);
        }

        /**
         * Five positional arguments: response, account, token type, notify flag and options
         * Bundle. This handler returns no token itself; it sets 0 and leaves the response object
         * to the manager.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            IAccountManagerResponse response = (IAccountManagerResponse) args[0];
            Account account = (Account) args[1];
            String authTokenType = (String) args[2];
            boolean notifyOnAuthFailure = (Boolean) args[3];
            Bundle options = (Bundle) args[4];
            manager.getAuthToken(response, account, authTokenType, notifyOnAuthFailure, options);
            setResult(0);
            return true;
        }
    }

    class EditPropertiesHandler extends MethodHookBase {

        public EditPropertiesHandler(Context context) {
            super(context);
        }

        /**
         * Forwards six arguments, response through options at indexes 0 to 5, unchanged to
         * manager.editProperties; index 4 must be a non-null Boolean.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            IAccountManagerResponse response = (IAccountManagerResponse) args[0];
            String accountType = (String) args[1];
            String activityName = (String) args[2];
            String[] features = (String[]) args[3];
            boolean expectActivityLaunch = (Boolean) args[4];
            Bundle options = (Bundle) args[5];
            manager.editProperties(response, accountType, activityName, features, expectActivityLaunch, options);
            setResult(0);
            return true;
        }
    }

    class EditPropertiesAltHandler extends MethodHookBase {

        public EditPropertiesAltHandler(Context context) {
            super(context);
        }

        /**
         * Same argument layout and same manager.editProperties call as EditPropertiesHandler, so
         * both registered keys behave identically; keep the two in step when changing either.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            IAccountManagerResponse response = (IAccountManagerResponse) args[0];
            String accountType = (String) args[1];
            String activityName = (String) args[2];
            String[] features = (String[]) args[3];
            boolean expectActivityLaunch = (Boolean) args[4];
            Bundle options = (Bundle) args[5];
            manager.editProperties(response, accountType, activityName, features, expectActivityLaunch, options);
            setResult(0);
            return true;
        }
    }


    class GetAuthTokenLabelHandler extends MethodHookBase {

        public GetAuthTokenLabelHandler(Context context) {
            super(context);
        }

        /**
         * Reads two Boolean flags, at indexes 3 and 4, between the token type and the options
         * Bundle; both are unboxed, so a null in either slot throws before the manager call.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            IAccountManagerResponse response = (IAccountManagerResponse) args[0];
            Account account = (Account) args[1];
            String authTokenType = (String) args[2];
            boolean notifyOnAuthFailure = (Boolean) args[3];
            boolean expectActivityLaunch = (Boolean) args[4];
            Bundle options = (Bundle) args[5];
            manager.getAuthTokenLabel(response, account, authTokenType, notifyOnAuthFailure, expectActivityLaunch, options);
            setResult(0);
            return true;
        }
    }

    class InvalidateAuthTokenHandler extends MethodHookBase {

        public InvalidateAuthTokenHandler(Context context) {
            super(context);
        }

        /**
         * There is no response object here: account, token type and token string at indexes 0 to 2
         * go straight to the manager, and the call reports 0.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            Account account = (Account) args[0];
            String authTokenType = (String) args[1];
            String authToken = (String) args[2];
            manager.invalidateAuthToken(account, authTokenType, authToken);
            setResult(0);
            return true;
        }
    }

    class ClearPasswordAltHandler extends MethodHookBase {

        public ClearPasswordAltHandler(Context context) {
            super(context);
        }

        /**
         * Passes only the Account at index 0 to manager.clearPassword and then sets 0.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            Account account = (Account) args[0];
            manager.clearPassword(account);
            setResult(0);
            return true;
        }
    }

    class SetUserDataHandler extends MethodHookBase {

        public SetUserDataHandler(Context context) {
            super(context);
        }

        /**
         * Forwards the Account at index 0 and the key at index 1 to manager.setUserData, then sets
         * 0.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            Account account = (Account) args[0];
            String key = (String) args[1];
            manager.setUserData(account, key);
            setResult(0);
            return true;
        }
    }

    class SetAuthTokenHandler extends MethodHookBase {

        public SetAuthTokenHandler(Context context) {
            super(context);
        }

        /**
         * Uses the same account, token type and token layout as InvalidateAuthTokenHandler but
         * routes it to manager.setAuthToken; the call reports 0.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            Account account = (Account) args[0];
            String authTokenType = (String) args[1];
            String authToken = (String) args[2];
            manager.setAuthToken(account, authTokenType, authToken);
            setResult(0);
            return true;
        }
    }

    class GetUserDataHandler extends MethodHookBase {

        public GetUserDataHandler(Context context) {
            super(context);
        }

        /**
         * Passes the value manager.getUserData returns for the Account at index 0 and the key at
         * index 1 straight to setResult, without conversion.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            Account account = (Account) args[0];
            String key = (String) args[1];
            setResult(manager.getUserData(account, key));
            return true;
        }
    }

    class AddAccountExplicitlyHandler extends MethodHookBase {

        public AddAccountExplicitlyHandler(Context context) {
            super(context);
        }

        /**
         * Reads two strings, index 0 as accountType and index 1 as passwrod, hands them to
         * manager.addAccountExplicitly and reports 0.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            String accountType = (String) args[0];
            String passwrod = (String) args[1];
            manager.addAccountExplicitly(accountType, passwrod);
            setResult(0);
            return true;
        }
    }

    class HasAccountHandler extends MethodHookBase {

        public HasAccountHandler(Context context) {
            super(context);
        }

        /**
         * The result is whatever manager.hasAccount returns for the Account at index 0.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            Account account = (Account) args[0];
            setResult(manager.hasAccount(account));
            return true;
        }
    }

    class RemoveAccountHandler extends MethodHookBase {

        public RemoveAccountHandler(Context context) {
            super(context);
        }

        /**
         * Reads response, Account and a Boolean at indexes 0 to 2, calls manager.removeAccount,
         * and sets 0 once that returns.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            IAccountManagerResponse response = (IAccountManagerResponse) args[0];
            Account account = (Account) args[1];
            boolean requiresCheckFeature = (Boolean) args[2];
            manager.removeAccount(response, account, requiresCheckFeature);
            setResult(0);
            return true;
        }
    }

    class ClearPasswordHandler extends MethodHookBase {

        public ClearPasswordHandler(Context context) {
            super(context);
        }

        /**
         * Index 2 is unboxed from Boolean, so a null there throws NullPointerException before the
         * manager is called.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            IAccountManagerResponse response = (IAccountManagerResponse) args[0];
            Account account = (Account) args[1];
            boolean requiresCheckFeature = (Boolean) args[2];
            manager.removeAccount(response, account, requiresCheckFeature);
            setResult(0);
            return true;
        }
    }

    class GetAccountsByTypeHandler extends MethodHookBase {

        public GetAccountsByTypeHandler(Context context) {
            super(context);
        }

        /**
         * Index 1 is cast to a single String, not an array, before manager.checkFeatures receives
         * it along with the Account and the options Bundle.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            Account account = (Account) args[0];
            String features = (String) args[1];
            Bundle options = (Bundle) args[2];
            setResult(manager.checkFeatures(account, features, options));
            return true;
        }
    }

    class GetAccountsHandler extends MethodHookBase {

        public GetAccountsHandler(Context context) {
            super(context);
        }

        /**
         * Passes response, a type string and a features array to manager.getAccountsByFeatures and
         * reports 0; this handler returns no accounts directly.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            IAccountManagerResponse response = (IAccountManagerResponse) args[0];
            String type = (String) args[1];
            String[] features = (String[]) args[2];
            manager.getAccountsByFeatures(response, type, features);
            setResult(0);
            return true;
        }
    }

    class AddAccountHandler extends MethodHookBase {

        public AddAccountHandler(Context context) {
            super(context);
        }

        /**
         * Reads response, an Account and a String array, forwards all three to manager.addAccount,
         * and reports 0.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            IAccountManagerResponse response = (IAccountManagerResponse) args[0];
            Account account = (Account) args[1];
            String[] features = (String[]) args[2];
            manager.addAccount(response, account, features);
            setResult(0);
            return true;
        }
    }

    class GetPasswordHandler extends MethodHookBase {

        public GetPasswordHandler(Context context) {
            super(context);
        }

        /**
         * Reads a String at index 0; any other type there throws ClassCastException before the
         * manager call.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            String accountType = (String) args[0];
            setResult(manager.getAccountsByType(accountType));
            return true;
        }
    }

    class GetAccountByTypeHandler extends MethodHookBase {

        public GetAccountByTypeHandler(Context context) {
            super(context);
        }

        /**
         * The result is manager.getAccountsByType for the type string at index 0.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            String accountType = (String) args[0];
            setResult(manager.getAccountsByType(accountType));
            return true;
        }
    }

    class GetAccountsDefaultHandler extends MethodHookBase {

        public GetAccountsDefaultHandler(Context context) {
            super(context);
        }

        /**
         * Ignores args entirely, so the manager sees null for the type whatever the caller passed.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            setResult(manager.getAccountsByType(null));
            return true;
        }
    }


    class GetUserHandler extends MethodHookBase {

        public GetUserHandler(Context context) {
            super(context);
        }

        /**
         * Reads the type string at index 0 and returns manager.getAccountsByType for it, the same
         * work GetAccountByTypeHandler does.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            String accountType = (String) args[0];
            setResult(manager.getAccountsByType(accountType));
            return true;
        }
    }


    class GetAccountsListHandler extends MethodHookBase {

        public GetAccountsListHandler(Context context) {
            super(context);
        }

        /**
         * Reads nothing from the call's arguments and returns manager.getAccountsList().
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            setResult(manager.getAccountsList());
            return true;
        }
    }

    class GetAuthTokenByTypeHandler extends MethodHookBase {

        public GetAuthTokenByTypeHandler(Context context) {
            super(context);
        }

        /**
         * The result is manager.getAuthTokenByType for the Account at index 0 and the type string
         * at index 1.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            Account account = (Account) args[0];
            String type = (String) args[1];
            setResult(manager.getAuthTokenByType(account, type));
            return true;
        }
    }

    class RemoveAccountByTypeHandler extends MethodHookBase {

        public RemoveAccountByTypeHandler(Context context) {
            super(context);
        }

        /**
         * Returns manager.removeAccountByType's result for the Account at index 0, whereas
         * RemoveAccountHandler reports a fixed 0.
         */
        @Override
        protected boolean invoke(Object who, Method method, Object[] args) {
            Account account = (Account) args[0];
            setResult(manager.removeAccountByType(account));
            return true;
        }
    }
}
