package unnamed;

/**
 * Reads an Android system property by reflection on the SystemProperties class. It returns
 * defaultValue when the class or method cannot be reached or the call fails.
 */
public class SystemPropertyReader {
    public static String get(String key, String defaultValue) {
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            // invoke receives the Class object as its target, which a static method ignores.
            return (String) cls.getMethod("get", new Class[]{String.class, String.class}).invoke(cls, new Object[]{key, defaultValue});
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
