/*
 * Checks how BridgeConfig chooses its base URL and that it ignores empty settings. It uses a
 * context whose resources return the marker strings "beta" and "production" for the two URL
 * resource ids. The wrapper also returns itself as its application context, so the config reads
 * the overridden resources whichever context it uses.
 */
package com.huawei.hiresearch.bridge.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import huawei.com.bridge.R;

/**
 * The SDK's base URL comes from the bridge strings: production unless the environment is 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeConfigTest {

    /** The app's context, with the two URL strings told apart. */
    private static Context urls() {
        Context app = RuntimeEnvironment.getApplication();
        Resources res = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration()) {
            @Override
            public String getString(int id) {
                // Any other id falls through to the real resources, so only the two URL strings
                // are replaced.
                return id == R.string.url_beta ? "beta" : id == R.string.url_production ? "production" : super.getString(id);
            }
        };
        return new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                // Returning this keeps the overridden resources in use if the config first asks
                // for the application context.
                return this;
            }

            @Override
            public Resources getResources() {
                return res;
            }
        };
    }

    @Test
    public void urlFollowsEnvironment() {
        BridgeConfig config = new BridgeConfig(urls());
        assertEquals("production", config.getBaseUrl());

        config.setEnv(1);
        assertEquals("beta", config.getBaseUrl());

        // Only 1 selects beta; both 0 and 2 lead back to production.
        config.setEnv(0);
        assertEquals("production", config.getBaseUrl());
        config.setEnv(2);
        assertEquals("production", config.getBaseUrl());
    }

    @Test
    public void emptyUrlOrProjectCodeIsIgnored() {
        BridgeConfig config = new BridgeConfig(urls());
        config.setProjectCode("p1");

        // An empty URL and a null project code leave the earlier values in place: the URL still
        // follows the environment and the code stays p1.
        config.setBaseUrl("");
        config.setProjectCode(null);

        assertEquals("production", config.getBaseUrl());
        assertEquals("p1", config.getProjectCode());
    }
}
