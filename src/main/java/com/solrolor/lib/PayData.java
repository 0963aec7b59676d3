package com.solrolor.lib;

// A payment kept on the device: whose it is, its price type and when it was paid.
public class PayData {
    public String uniqueId;
    public int priceType;
    public long payTime;
}
