/*
 * Keeps a fixed list of five offset presets behind a lazily created instance and picks one using
 * an index stored as a string preference. getInstance fills the list on first use;
 * getCurrentPreset reads the preference each call.
 */
package com.welnovo.lib;

import java.util.ArrayList;
import java.util.List;

import com.beauty.common.PreferenceUtils;

import unnamed.PackageManagerHooks;
import unnamed.AppContext;

public class PresetManager {
    private static PresetManager instance;
    /**
     * Static, so every call to loadPresets appends five more entries to the same list.
     */
    private static List<Offset> presets = new ArrayList<>();

    /**
     * Not synchronized, so two threads calling at once can each create an instance and load
     * presets.
     */
    public static PresetManager getInstance() {
        if (instance == null) {
            instance = new PresetManager();
            instance.loadPresets();
        }
        return instance;
    }

    public void loadPresets() {
        presets.add(new Offset(0, 0, 0));
        presets.add(new Offset(12, 5, 15));
        presets.add(new Offset(8, 1, 0));
        presets.add(new Offset(-5, -30, 50));
        presets.add(new Offset(7, -12, -15));
    }

    /**
     * A missing, empty or unparsable value leaves the index at 0, which returns null, so entry 0
     * is never returned. A value outside 0 to 4 makes presets.get throw, since that call is
     * outside the try.
     */
    public Offset getCurrentPreset() {
        int rand = 0;
        try {
            String value = (String) PreferenceUtils.get(AppContext.getHolder().getContext(), PackageManagerHooks.decode(""), "");
            if (!value.isEmpty()) {
                rand = Integer.parseInt(value);
            }
        } catch (Exception unused) {
        }
        if (rand != 0) {
            return presets.get(rand);
        }
        return null;
    }
}
