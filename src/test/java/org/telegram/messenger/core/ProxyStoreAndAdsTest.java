/*
 * Tests DropboxProxyStore against the Host's LocalServer, whose files map plays the remote folder,
 * and tests the ad network choice that AdSelector makes from stored preferences. setUp launches
 * the host first, because launch creates the server, and only then builds the store and seeds
 * /proxies.txt with one entry, one.example on port 443. Every proxy call goes through outcome,
 * which turns the asynchronous ResultListener callback into a string by idling the host until a
 * callback arrives. Assertions then read the uploaded file back from the server's map to see what
 * the store wrote.
 */
package org.telegram.messenger.core;

import android.content.SharedPreferences;
import android.os.Looper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProxyStoreAndAdsTest {
    @Rule
    public final Host host = new Host();
    /**
     * Rebuilt for every test in setUp and bound to that test's launched activity, so no list state
     * carries over between tests.
     */
    private DropboxProxyStore store;

    @Before
    public void setUp() throws Exception {
        host.launch();
        store = new DropboxProxyStore(host.activity);
        host.server.files.put("/proxies.txt", "[{\"ip\":\"one.example\",\"prt\":443}]".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns "success", "error" or "error off the main thread"; null means no callback came
     * within 40 idle rounds, so a stuck call fails the assertion instead of hanging the test.
     */
    private String outcome(Consumer<ProxyManager.ResultListener> call) throws Exception {
        AtomicReference<String> outcome = new AtomicReference<>();
        call.accept(new ProxyManager.ResultListener() {
            @Override
            public void onSuccess() {
                outcome.set("success");
            }

            @Override
            public void onError() {
                // Recording the thread makes an error delivered on a background thread fail the
                // equality with "error", so every error assertion also checks that the callback
                // was posted to the main looper.
                outcome.set(Looper.myLooper() == Looper.getMainLooper() ? "error" : "error off the main thread");
            }
        });
        // Each host.idle sleeps about 300 ms and advances the main looper 1.5 s, so the wait is at
        // most about 12 s of wall time, and it stops as soon as a callback has set the outcome.
        for (int i = 0; i < 40 && outcome.get() == null; i++) {
            host.idle();
        }
        return outcome.get();
    }

    private String file(String path) {
        byte[] content = host.server.files.get(path);
        // A null result marks a path the server never received, which the remove test uses to show
        // that no file was created.
        return content == null ? null : new String(content, StandardCharsets.UTF_8);
    }

    private static ProxyInfo proxy(String address) {
        // Port 1080 and the fixed credentials let the add test compare the whole uploaded JSON
        // object field by field.
        return new ProxyInfo(address, 1080, "user", "pass", "secret", "sponsor");
    }

    @Test
    public void addAppendsTheProxyAndUploadsTheList() throws Exception {
        assertEquals("success", outcome(listener -> store.addProxy(false, proxy("two.example"), listener)));
        JSONArray list = new JSONArray(file("/proxies.txt"));
        assertEquals(2, list.length());
        // The new entry is appended after the seeded one, at index 1, and the assertion pins both
        // the key order and the key spelling sponser exactly as the store writes them.
        assertEquals("{\"ip\":\"two.example\",\"prt\":1080,\"user\":\"user\",\"pass\":\"pass\",\"secret\":\"secret\",\"sponser\":\"sponsor\"}",
                list.getJSONObject(1).toString());
    }

    @Test
    public void addBranches() throws Exception {
        // Already listed, in another letter case: success, and nothing is uploaded.
        String before = file("/proxies.txt");
        // ONE.example matches the seeded one.example despite the case, so the store reports
        // success and the file stays byte for byte the same.
        assertEquals("success", outcome(listener -> store.addProxy(false, proxy("ONE.example"), listener)));
        assertEquals(before, file("/proxies.txt"));
        // A missing file is an empty list: the robots' list is created with the proxy alone.
        assertEquals("success", outcome(listener -> store.addProxy(true, proxy("robot.example"), listener)));
        // Passing true selects /robotsproxies.txt instead of /proxies.txt, and the proxy becomes
        // its only entry.
        assertEquals("robot.example", new JSONArray(file("/robotsproxies.txt")).getJSONObject(0).getString("ip"));
        // A failed upload reaches the listener as an error.
        host.server.quota = 10;
        assertEquals("error", outcome(listener -> store.addProxy(false, proxy("three.example"), listener)));
        assertEquals(before, file("/proxies.txt"));
        // A failed download reaches the listener as an error, on the main thread.
        host.server.stop();
        assertEquals("error", outcome(listener -> store.addProxy(false, proxy("three.example"), listener)));
    }

    @Test
    public void removeUploadsTheRestAndSucceedsWhenNotListed() throws Exception {
        assertEquals("success", outcome(listener -> store.addProxy(false, proxy("two.example"), listener)));
        // Removal also matches the address without regard to case, so One.Example removes the
        // seeded entry and leaves only two.example.
        assertEquals("success", outcome(listener -> store.removeProxy(false, proxy("One.Example"), listener)));
        assertEquals("two.example", new JSONArray(file("/proxies.txt")).getJSONObject(0).getString("ip"));
        assertEquals(1, new JSONArray(file("/proxies.txt")).length());
        String before = file("/proxies.txt");
        assertEquals("success", outcome(listener -> store.removeProxy(false, proxy("absent.example"), listener)));
        assertEquals(before, file("/proxies.txt"));
        // A missing list lists nothing: success, and no file is made.
        assertEquals("success", outcome(listener -> store.removeProxy(true, proxy("robot.example"), listener)));
        assertEquals(null, file("/robotsproxies.txt"));
        // A quota of 0 makes even the upload of a shorter list fail.
        host.server.quota = 0;
        assertEquals("error", outcome(listener -> store.removeProxy(false, proxy("two.example"), listener)));
        host.server.stop();
        assertEquals("error", outcome(listener -> store.removeProxy(false, proxy("two.example"), listener)));
    }

    @Test
    public void adNetworkWaitsForTheDelayThenCyclesTheCounter() {
        SharedPreferences config = host.activity.getSharedPreferences("appconfig", 0);
        SharedPreferences counter = host.activity.getSharedPreferences("adsystems", 0);
        // ADMOB_DELAY is 2 while the install time lies only one hour back, so the delay has not
        // passed: NONE is chosen and the counter in adsystems stays untouched.
        config.edit().putBoolean("ADMOB_ENABLED", true).putInt("ADMOB_DELAY", 2)
                .putLong("APP_INSTALL_TIME", System.currentTimeMillis() - 3600_000L).commit();
        assertEquals(AdSelector.AdNetwork.NONE, AdSelector.selectNetwork(false));
        assertEquals(0, counter.getInt("all", 0));

        // Moving the install time three hours back puts it past the delay of 2.
        config.edit().putLong("APP_INSTALL_TIME", System.currentTimeMillis() - 3 * 3600_000L).commit();
        for (int call = 1; call <= 6; call++) {
            assertEquals(AdSelector.AdNetwork.ADMOB, AdSelector.selectNetwork(true));
            // The all counter runs 1, 2, 3, 4, 5 and wraps back to 1 on the sixth call.
            assertEquals(call == 6 ? 1 : call, counter.getInt("all", 0));
        }
        // Once ADMOB_ENABLED is false, NONE is chosen even though the delay has passed.
        config.edit().putBoolean("ADMOB_ENABLED", false).commit();
        assertEquals(AdSelector.AdNetwork.NONE, AdSelector.selectNetwork(false));
    }
}
