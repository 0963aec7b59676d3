package unnamed;

// Makers whose notification layouts put the text in a LinearLayout, or in a FrameLayout.
public class VendorCheck {
    public static boolean isLinearVendor() {
        return BuildInfo.isXiaomi();
    }

    public static boolean isFrameVendor() {
        return BuildInfo.isHuawei();
    }
}
