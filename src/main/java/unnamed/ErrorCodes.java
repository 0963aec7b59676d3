/*
 * Integer error code constants numbered consecutively from 1000 to 1003.
 */
package unnamed;

public class ErrorCodes{
    public static final int ERROR_A = 1000;
    public static final int ERROR_B = 1001;
    public static final int ERROR_C = 1002;
    public static final int ERROR_D = 1003;
}
