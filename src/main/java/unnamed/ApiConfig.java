package unnamed;

// Settings the server's order and channel answers switch at run time; these are their defaults.
public class ApiConfig {
    public static int armType = 0;
    public static boolean showArmDialog = true;
    public static boolean skipOat = false;
    public static boolean enableFlagB = false;
    public static boolean flagI = false;
    public static boolean flagK = false;
    public static boolean flagN = false;
    public static String messageText = "";
    public static String valueC = "";
}
