package unnamed;

import android.content.Context;

// A store of settings, named after the key it is created with.
public class Subject {
    private final String name;

    private Subject(String name) {
        this.name = name;
    }

    public static Subject create(Preference.Key<?> key) {
        return new Subject(key.name);
    }

    public <T> Preference<T> preference(Preference.Key<T> key) {
        return new Preference<>(AppContext.getInstance().getContext().getSharedPreferences("config_" + name, Context.MODE_PRIVATE), key);
    }
}
