/*
 * Writes a Google sign-in account into the preferences file that SignInAccountCache reads, then
 * checks that a complete account is read back and that a missing or incomplete one gives null.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SignInAccountCacheTest {

  private static SignInAccountCache cacheWith(String json) {
    // One instance per process: each test is a new process with new preferences.
    ReflectionHelpers.setStaticField(SignInAccountCache.class, "instance", null);
    Context context = RuntimeEnvironment.getApplication();
    // The file and keys under which the default account id, here "42", points to that account's
    // JSON.
    SharedPreferences.Editor prefs = context.getSharedPreferences("com.google.android.gms.signin", 0).edit();
    if (json != null) {
      prefs.putString("defaultGoogleSignInAccount", "42").putString("googleSignInAccount:42", json);
    }
    // commit writes synchronously, so the cache sees the values as soon as it is created.
    prefs.commit();
    return SignInAccountCache.getInstance(context);
  }

  @Test
  public void savedAccountComesBack() {
    SignInAccountCache cache = cacheWith("{\"id\":\"42\",\"email\":\"santa@example.com\",\"expirationTime\":\"1700000000\","
        + "\"grantedScopes\":[\"email\"],\"obfuscatedIdentifier\":\"x42\"}");
    assertEquals("santa@example.com", cache.getSavedSignInAccount().getEmail());
  }

  @Test
  public void noSavedAccountOrUnreadableJsonGivesNull() {
    assertNull(cacheWith(null).getSavedSignInAccount());
    // JSON holding only an id lacks the other fields, so it is read as no account.
    assertNull(cacheWith("{\"id\":\"42\"}").getSavedSignInAccount());
  }
}
