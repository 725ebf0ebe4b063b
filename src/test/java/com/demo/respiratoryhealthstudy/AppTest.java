/*
 * Checks under Robolectric that the Application built from the manifest is the same object that
 * App.getInstance() and Utils.getApp() return.
 */
package com.demo.respiratoryhealthstudy;

import static org.junit.Assert.assertSame;

import com.misanix.common.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void applicationFromTheManifestSetsUpTheCommonParts() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertSame(app, Utils.getApp());
    }
}
