package unnamed;

public class ServiceProxyHandler {
    public static String decode(Object value) {
        return (String) value;
    }
}
