package unnamed;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

// A stored setting of a Subject's store, kept as JSON under its key. The class also holds a decoder
// of hidden strings: the first commit hands every call "", and it gives its argument back.
public class Preference<T> {
    private final SharedPreferences store;
    private final Key<T> key;

    Preference(SharedPreferences store, Key<T> key) {
        this.store = store;
        this.key = key;
    }

    public static String decode(Object value) {
        return (String) value;
    }

    public T get() {
        String json = store.getString(key.name, null);
        return json == null ? null : new Gson().<T>fromJson(json, key.type);
    }

    public void set(T value) {
        store.edit().putString(key.name, new Gson().toJson(value, key.type)).apply();
    }

    // A setting's name and the type of its value.
    public static class Key<T> {
        final String name;
        final Type type;

        public Key(String name, Type type) {
            this.name = name;
            this.type = type;
        }
    }
}
