/*
 * Holds an upgrade check reply as a mutable bean filled by field name: status, version name and
 * code, download URL, MD5, update text and update time. Its static M and decode reverse the same
 * position-dependent two-key XOR as the request beans, here with keys 9 and 'K'.
 */
package com.solrolor.lib.bean;

public class UpgradeResponse {
    private String md5;
    private int status;
    private String updatecontent;
    private String updatetime;
    private String url;
    private String ver;
    private int vercode;

    public String getMd5() {
        return this.md5;
    }

    public int getStatus() {
        return this.status;
    }

    public String getUpdatecontent() {
        return this.updatecontent;
    }

    public String getUpdatetime() {
        return this.updatetime;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVer() {
        return this.ver;
    }

    public int getVercode() {
        return this.vercode;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatecontent(String updatecontent) {
        this.updatecontent = updatecontent;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setVercode(int vercode) {
        this.vercode = vercode;
    }

    /**
     * A plain alias for decode, with the same rule that the argument must be a non-null String.
     */
    public static String M(Object value) { return decode(value); }

    // Undoes the alternating two-key XOR scrambling, working from the end of the string.
    public static String decode(Object input) {
        char[] chars = ((String) input).toCharArray();
        int length = chars.length;
        char[] result = new char[length];
        int i = length - 1;
        // Chars are taken in pairs from the end: i gets key 9, i-1 gets 'K', then i drops by two,
        // so the key pattern depends on the string's length.
        while (i >= 0) {
            char c = chars[i];
            int prev = i - 1;
            result[i] = (char) (c ^ 9);
            // When the length is odd, the final pass handles index 0 by itself, and the break
            // stops it before reading index -1.
            if (prev < 0) {
                break;
            }
            i = prev - 1;
            result[prev] = (char) (chars[prev] ^ 'K');
        }
        return new String(result);
    }

}
