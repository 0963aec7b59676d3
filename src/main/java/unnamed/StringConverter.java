package unnamed;

import android.util.ArraySet;

import com.google.gson.reflect.TypeToken;

// The key of a string-set setting, and a decoder of hidden strings: the first commit hands every
// call "", and it gives its argument back.
public class StringConverter {
    public static String decode(Object value) {
        return (String) value;
    }

    public static Preference.Key<ArraySet<String>> of(String name) {
        return new Preference.Key<>(name, new TypeToken<ArraySet<String>>() { }.getType());
    }
}
