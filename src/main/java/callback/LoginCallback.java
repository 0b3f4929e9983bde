package callback;

import model.Credentials;
import model.Session2;

/**
 * Result of a panel login: status "1" on success, with the account, the session and the allowed formats.
 */
public interface LoginCallback {
    void onStart();

    void onLoginResult(String status, Credentials credentials, Session2 session, String formats);
}
