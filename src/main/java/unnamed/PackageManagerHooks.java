package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// The key of a string-list setting, and a decoder of hidden strings: the first commit hands every
// call "", and it gives its argument back.
public class PackageManagerHooks {
    public static String decode(Object value) {
        return (String) value;
    }

    public static String get(Object value) {
        return decode(value);
    }

    public static String getText(Object value) {
        return decode(value);
    }

    public static Preference.Key<List<String>> listOf(String name) {
        return new Preference.Key<>(name, new TypeToken<List<String>>() { }.getType());
    }
}
