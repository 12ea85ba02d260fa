/*
 * Checks that the plain and encrypted static preference providers both store strings, booleans,
 * ints and a whole map. Keys can be looked up by name or by string resource id, with a resource
 * default, and removed keys are dropped. The encrypted test also reads the raw backing file to
 * check that no name or value appears in clear text, and it checks that the master key alias is in
 * the Android keystore. Both tests share a map with one null value, filled in setUp.
 */
package com.torvitec.ovassistant.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.security.crypto.MasterKeys;

import com.felhr.serialportexample.R;
import com.torvitec.ovassistant.standin.AndroidKeyStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Map<String, String> values = new HashMap<>();

    @Before
    public void setUp() {
        // Runs before each test, ahead of any key creation or keystore lookup below.
        AndroidKeyStoreStandIn.install();
        values.put("model", "OS6860E-24");
        // A null value stored through put(Map) reads back as the text "null", not as the default,
        // as the last assertion of each test shows.
        values.put("serial", null);
    }

    @Test
    public void plainPreferencesStoreAndReadBackEachType() {
        // init must come before any get or put on the provider.
        SharedPreferencesProvider.init(context);
        // Nothing is stored yet, so the lookup under the text of app_name falls back to the text
        // of R.string.ok.
        assertEquals("OK", SharedPreferencesProvider.getString(R.string.app_name, R.string.ok));
        // Stored under the resolved text of app_name, so the lookup by resource id then finds it.
        SharedPreferencesProvider.put(context.getString(R.string.app_name), "named");
        SharedPreferencesProvider.put("password", "Secret#1");
        SharedPreferencesProvider.put("applied", true);
        SharedPreferencesProvider.put("ports", 24);
        SharedPreferencesProvider.put(values);
        // The remove comes after the put, so password reads back as the given default.
        SharedPreferencesProvider.remove("password");

        assertEquals("named", SharedPreferencesProvider.getString(R.string.app_name, R.string.ok));
        assertEquals("none", SharedPreferencesProvider.getString("password", "none"));
        assertTrue(SharedPreferencesProvider.getBoolean("applied", false));
        assertEquals(24, SharedPreferencesProvider.getInt("ports", 0));
        assertEquals("OS6860E-24", SharedPreferencesProvider.getString("model", null));
        assertEquals("null", SharedPreferencesProvider.getString("serial", null));
    }

    @Test
    public void encryptedPreferencesStoreEncryptedAndReadBackEachType() throws Exception {
        // Creates or reuses the AES-256-GCM master key and returns its alias, which also names the
        // encrypted file read below.
        String alias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
        EncryptSharedPreferencesProvider.init(context, alias);
        assertEquals("OK", EncryptSharedPreferencesProvider.getString(R.string.app_name, R.string.ok));
        EncryptSharedPreferencesProvider.put(context.getString(R.string.app_name), "named");
        EncryptSharedPreferencesProvider.put("password", "Secret#1");
        EncryptSharedPreferencesProvider.put("applied", true);
        EncryptSharedPreferencesProvider.put("ports", 24);
        EncryptSharedPreferencesProvider.put(values);

        // Taken before the remove, so the encrypted password entry is still in the dump when the
        // plain-text check runs.
        String stored = context.getSharedPreferences("encrypted_user_" + alias, Context.MODE_PRIVATE).getAll().toString();
        EncryptSharedPreferencesProvider.remove("password");

        assertEquals("named", EncryptSharedPreferencesProvider.getString(R.string.app_name, R.string.ok));
        assertEquals("none", EncryptSharedPreferencesProvider.getString("password", "none"));
        assertTrue(EncryptSharedPreferencesProvider.getBoolean("applied", false));
        assertEquals(24, EncryptSharedPreferencesProvider.getInt("ports", 0));
        assertEquals("OS6860E-24", EncryptSharedPreferencesProvider.getString("model", null));
        assertEquals("null", EncryptSharedPreferencesProvider.getString("serial", null));
        // The file holds neither names nor values in plain text, and the keyset is sealed by the keystore key.
        for (String plain : new String[]{"password", "Secret#1", "model", "OS6860E-24", "named"}) {
            // The whole dump is the failure message, so a failure shows where the clear text
            // appeared.
            assertFalse(stored, stored.contains(plain));
        }
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // An AndroidKeyStore must be loaded with null before it can be queried.
        keyStore.load(null);
        assertTrue(keyStore.containsAlias(alias));
    }
}
