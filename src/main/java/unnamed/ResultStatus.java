/*
 * Maps payment result codes to statuses, each with a message.
 */
package unnamed;

// The payment results a provider reports, by their codes.
public enum ResultStatus {
    SUCCEEDED(9000, "Payment succeeded"),
    FAILED(4000, "Payment failed"),
    CANCELED(6001, "Payment cancelled");

    private final int code;
    private final String memo;

    ResultStatus(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    public int getCode() {
        return code;
    }

    public String getMemo() {
        return memo;
    }

    public static ResultStatus fromCode(int code) {
        for (ResultStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        // Any code not listed, for example 8000, comes back as FAILED rather than null.
        return FAILED;
    }
}
