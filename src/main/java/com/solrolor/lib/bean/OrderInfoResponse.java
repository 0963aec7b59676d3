/*
 * Holds an order and configuration reply: twenty-seven fields, including a list of PayinfoBean
 * payment entries, each behind a getter and setter, plus a static decode with no M alias. Several
 * fields have non-zero starting values, so an instance whose setters are never called reports
 * islogin and maxver as -1 and supermode, isfix and ispop as 1. PayinfoBean, nested at the end,
 * has only an all-arguments constructor.
 */
package com.solrolor.lib.bean;

import java.util.List;

public class OrderInfoResponse {
    private int armtype;
    private int beautytype;
    private String enddate;
    private int isbeauty;
    /**
     * Capitalised, unlike the other fields; getIsFree and setIsFree read and write it.
     */
    private int IsFree;
    private int isone;
    private int paytype;
    private String pkinfo;
    private int pricetype;
    private int status;
    /**
     * The explicit 0 equals the default for a long; getEndtime returns it until setEndtime runs.
     */
    private long endtime = 0;
    /**
     * Null until setPayinfo runs. getPayinfo returns the stored list itself, so changes made
     * through the returned list show up in this object.
     */
    private List<PayinfoBean> payinfo;


    /**
     * The fields from here on carry declared starting values, which the getters return until a
     * setter replaces them.
     */
    private int skipoat = 0;
    private int supermode = 1;
    private int sufacetype = 0;
    /**
     * Declared long here, while GetVerificationCodeResponse keeps mfday as an int.
     */
    private long mfday;

    private int isf;
    /**
     * Starts at -1, so it can be told apart from the 0 that an unset int would hold.
     */
    private int islogin = -1;
    private int isfix = 1;
    private int ispop = 1;
    private int minver = 0;
    /**
     * Starts at -1 while minver starts at 0; this class stores both values but never compares
     * them.
     */
    private int maxver = -1;
    private int useser = 0;
    private int imlogin = 0;

    private int kftype;
    /**
     * Null until setKfkey runs; kftype and ishh have no declared start, so they begin at 0.
     */
    private String kfkey;
    private int ishh;

    // XOR with two alternating keys, walking from the last character
    public static String decode(Object obj) {
        // A null or non-String argument throws; an empty string returns an empty string.
        String str = (String) obj;
        int length = str.length();
        char[] arrayOfChar = new char[length];
        int i = length - 1;
        // Walks back from the last index in pairs: the later index of each pair uses 0x79 and the
        // earlier one 0x61. For "abcde", indexes 4, 2 and 0 get 0x79 and indexes 3 and 1 get 0x61.
        while (i >= 0)
        {
            arrayOfChar[i] = (char)(str.charAt(i) ^ 0x79);
            int j = i - 1;
            if (j < 0) {
                break;
            }
            i = j - 1;
            arrayOfChar[j] = (char)(str.charAt(j) ^ 0x61);
        }
        return new String(arrayOfChar);
    }

    public int getArmtype() {
        return armtype;
    }

    public int getBeautytype() {
        return beautytype;
    }

    public String getEnddate() {
        return enddate;
    }

    public long getEndtime() {
        return endtime;
    }

    public int getImlogin() {
        return imlogin;
    }

    public int getIsFree() {
        return IsFree;
    }

    public int getIsbeauty() {
        return isbeauty;
    }

    public int getIsf() {
        return isf;
    }

    public int getIsfix() {
        return isfix;
    }

    public int getIshh() {
        return ishh;
    }

    public int getIslogin() {
        return islogin;
    }

    public int getIsone() {
        return isone;
    }

    public int getIspop() {
        return ispop;
    }

    public String getKfkey() {
        return kfkey;
    }

    public int getKftype() {
        return kftype;
    }

    public int getMaxver() {
        return maxver;
    }

    public long getMfday() {
        return mfday;
    }

    public int getMinver() {
        return minver;
    }

    public List<PayinfoBean> getPayinfo() {
        return payinfo;
    }

    public int getPaytype() {
        return paytype;
    }

    public String getPkinfo() {
        return pkinfo;
    }

    public int getPricetype() {
        return pricetype;
    }

    public int getSkipoat() {
        return skipoat;
    }

    public int getStatus() {
        return status;
    }

    public int getSufacetype() {
        return sufacetype;
    }

    public int getSupermode() {
        return supermode;
    }

    public int getUseser() {
        return useser;
    }

    public void setArmtype(int armtype) {
        this.armtype = armtype;
    }

    public void setBeautytype(int beautytype) {
        this.beautytype = beautytype;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setImlogin(int imlogin) {
        this.imlogin = imlogin;
    }

    public void setIsFree(int isFree) {
        this.IsFree = isFree;
    }

    public void setIsbeauty(int isbeauty) {
        this.isbeauty = isbeauty;
    }

    public void setIsf(int isf) {
        this.isf = isf;
    }

    public void setIsfix(int isfix) {
        this.isfix = isfix;
    }

    public void setIshh(int ishh) {
        this.ishh = ishh;
    }

    public void setIslogin(int islogin) {
        this.islogin = islogin;
    }

    public void setIsone(int isone) {
        this.isone = isone;
    }

    public void setIspop(int ispop) {
        this.ispop = ispop;
    }

    public void setKfkey(String kfkey) {
        this.kfkey = kfkey;
    }

    public void setKftype(int kftype) {
        this.kftype = kftype;
    }

    public void setMaxver(int maxver) {
        this.maxver = maxver;
    }

    public void setMfday(long mfday) {
        this.mfday = mfday;
    }

    public void setMinver(int minver) {
        this.minver = minver;
    }

    public void setPayinfo(List<PayinfoBean> payinfo) {
        this.payinfo = payinfo;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public void setPkinfo(String pkinfo) {
        this.pkinfo = pkinfo;
    }

    public void setPricetype(int pricetype) {
        this.pricetype = pricetype;
    }

    public void setSkipoat(int skipoat) {
        this.skipoat = skipoat;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSufacetype(int sufacetype) {
        this.sufacetype = sufacetype;
    }

    public void setSupermode(int supermode) {
        this.supermode = supermode;
    }

    public void setUseser(int useser) {
        this.useser = useser;
    }


    /**
     * One payment option: a name, an int type, a price kept as a string, and two ints, t1 and t2.
     */
    public static class PayinfoBean {
        private int t1;
        private String name;
        private int type;
        /**
         * The price is stored as text, so a caller needing a numeric value must parse it.
         */
        private String price;
        private int t2;

        /**
         * The arguments come in the order name, type, price, t1, t2, which differs from the field
         * order. Because there is no no-argument constructor, every instance needs all five
         * values.
         */
        public PayinfoBean(String name, int type, String price, int t1, int t2) {
            this.name = name;
            this.type = type;
            this.price = price;
            this.t1 = t1;
            this.t2 = t2;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getT1() {
            return t1;
        }

        public int getT2() {
            return t2;
        }

        public int getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setT1(int t1) {
            this.t1 = t1;
        }

        public void setT2(int t2) {
            this.t2 = t2;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
