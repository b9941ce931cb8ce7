/*
 * Checks that Robolectric creates the application class named in the manifest and that
 * BaseApplication.getInstance returns that same object.
 */
package com.jalsavan.tikbitz;

import static org.junit.Assert.assertSame;

import com.jalsavan.tikbitz.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void bootsTheRealApplicationClass() {
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
    }
}
