/*
 * Reads a saved sign-in account from private shared preferences through one lazily created,
 * process-wide instance. Lookup is two-step: a default user id is read first, then that user's
 * JSON entry under a prefixed key is parsed into an account. Separate locks guard instance
 * creation and each preference read.
 */
package signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

/**
 * Gives access to GoogleSignInAccount objects stored in SharedPreferences.
 */
public class SignInAccountCache {

  private static final Lock instanceLock = new ReentrantLock();
  private static SignInAccountCache instance;
  private final Lock prefsLock = new ReentrantLock();
  private final SharedPreferences prefs;

  SignInAccountCache(Context context) {
    // Opened with MODE_PRIVATE, so only this app reads the file.
    prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
  }

  public static SignInAccountCache getInstance(Context context) {
    Preconditions.checkNotNull(context);
    instanceLock.lock();
    try {
      if (instance == null) {
        // Holding the application context keeps the singleton from retaining a shorter-lived
        // context such as an activity.
        instance = new SignInAccountCache(context.getApplicationContext());
      }

      return instance;
    } finally {
      instanceLock.unlock();
    }
  }

  private static final String buildKey(String prefix, String subKey) {
    // For user id "42" and prefix "googleSignInAccount", the key is "googleSignInAccount:42".
    return prefix + ":" + subKey;
  }

  public GoogleSignInAccount getSavedSignInAccount() {
    String userId = readString("defaultGoogleSignInAccount");
    // A missing or empty default id yields null without a second read.
    if (!TextUtils.isEmpty(userId)) {
      String json = readString(buildKey("googleSignInAccount", userId));
      if (json != null) {
        try {
          // Malformed JSON is swallowed, so the method returns null as if nothing were saved.
          return GoogleSignInAccount.zaa(json);
        } catch (JSONException e) {
          // ignore
        }
      }
    }

    return null;
  }

  protected final String readString(String key) {
    this.prefsLock.lock();
    try {
      return this.prefs.getString(key, null);
    } finally {
      this.prefsLock.unlock();
    }
  }
}
