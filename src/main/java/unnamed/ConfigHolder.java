/*
 * Holds three shared preference objects; the two preferences are built from relay, which Java
 * initializes first because it is declared first.
 */
package unnamed;

import android.util.ArraySet;

import java.util.List;

public class ConfigHolder {
    public static final Subject relay = Subject.create(StringConverter.of(""));
    public static Preference<List<String>> listPreference = relay.preference(PackageManagerHooks.listOf(""));
    public static Preference<ArraySet<String>> stringSetPreference = relay.preference(StringConverter.of(""));
}
