/*
 * Holds the state of a WeChat pay request and chooses which pay configuration values end up in
 * PayConfig. loadPayConfig runs two steps in order. A package-name check may first copy one set of
 * PayConfig values over another, and then values decoded from stored order info replace them, so
 * the stored values win when present.
 */
package com.solrolor.lib.pay;

import android.content.Context;
import android.util.Base64;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.solrolor.lib.BeautyDataStore;
import com.solrolor.lib.bean.OrderInfoResponse;

import java.util.Map;

import unnamed.PackageStore;

public class WeixinPayManager {
	
	private static final String TAG = "WeixinPay";
	IWXAPI wxApi;
    Context context;
    public String prepayId;
    
    Map<String,String> params;
    StringBuffer signBuffer;
    
    PayReq payReq;
    public String timeStamp;
    public String sign;
    public String nonceStr;
    
    public WeixinPayManager(Context context){
		this.context = context;
	}
	
	// Decodes a string by XOR-ing its characters pairwise, starting from the end
	public static String unscramble(final Object obfuscated){
		String sObfuscated = (String)obfuscated;
		int length = sObfuscated.length();
		char[] chars = new char[length];
		int i = length - 1;
		while (i >= 0) {
			chars[i] = (char)(sObfuscated.charAt(i)^0x5e);
			int j = i - 1;
			if (j < 0) {
				break;
			}
			i = j - 1;
			chars[j] = (char)(sObfuscated.charAt(j)^0x15);
		}
		return new String(chars);
	}
	
	public static void loadPayConfig(Context context){
		try {
			if (context.getPackageName().equals(OrderInfoResponse.decode(""))){
				PayConfig.config3 = PayConfig.config8;
				PayConfig.config5 = PayConfig.config4;
				PayConfig.config6 = PayConfig.config2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {		
			OrderInfoResponse res = BeautyDataStore.getOrderInfo(context);
			if (res != null){
				String pkinfo = res.getPkinfo();
				// pkinfo is Base64 text; a null pkinfo throws here and the empty catch below
				// leaves PayConfig as the first step set it.
				String js = new String(Base64.decode(pkinfo.getBytes(), Base64.DEFAULT));
				String[] configs = js.split(PackageStore.decode(""));
				// Any split that does not give exactly three parts is ignored, so a malformed
				// value never half-updates the three fields.
				if (configs.length == 3) {
					PayConfig.config3 = configs[0];
					PayConfig.config5 = configs[1];
					PayConfig.config6 = configs[2];
				}
			}
		} catch (Exception e) {
		}
	}

}
