/*
 * Checks that the PresetManager singleton reads the current preset from the default shared
 * preferences: null while nothing is stored, and an Offset once a value is.
 */
package com.welnovo.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The preset's preference key is hidden (""): it is stored under "" in the default preferences.
@RunWith(RobolectricTestRunner.class)
public class PresetManagerTest {
    @Test
    public void j30_theStoredPresetIsReturnedAndNoneGivesNull() {
        Application app = RuntimeEnvironment.getApplication();
        PresetManager presets = PresetManager.getInstance();
        assertNull(presets.getCurrentPreset());
        // Writes "3" into the default preferences file (package name plus "_preferences", mode 0)
        // and commits synchronously, so the next read sees it; preset 3 must yield degree -5 and
        // offsets -30 and 50.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putString("", "3").commit();
        Offset offset = presets.getCurrentPreset();
        assertEquals(-5, offset.degree);
        assertEquals(-30f, offset.offsetX, 0f);
        assertEquals(50f, offset.offsetY, 0f);
    }
}
