/*
 * Looks up a constructor of a given type once, matching the given arguments, and later invokes it
 * to build instances. Failures are swallowed: isMissing reports a failed lookup, and create
 * returns null on any error.
 */
package unnamed;

import java.lang.reflect.Constructor;

public class ReflectiveFactory<T> {

    private Constructor<?> constructor;

    public ReflectiveFactory(Class<?> type, Object... args) {
        try {
            this.constructor = ObjectCodec.findConstructor(type, args);
        }catch (Exception ignore){
        }
    }

    public T create(Object... args) {
        try {
            return (T) this.constructor.newInstance(args);
        }catch (Throwable ignore){
        }
        return null;
    }

    public boolean isMissing() {
        return this.constructor == null;
    }
}
