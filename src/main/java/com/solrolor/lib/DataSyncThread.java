/*
 * Runs one background sync pass. It first fetches order info: with the stored login when
 * ApiConfig.flagN is set and the stored account is alive, and anonymously otherwise. It caches the
 * result through BeautyDataStore. Runs that are not oneShot then refresh channel info, the channel
 * message, the splash ad and kf info. The static last...Time fields are shared by all instances,
 * so a later thread skips any fetch that succeeded in the last 60 seconds. The optional Handler
 * receives MSG_START first and MSG_COMPLETE last.
 */
package com.solrolor.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solrolor.lib.bean.ChanelMessageResponse;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.GetSplashADResponse;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.ContextUtils;

public class DataSyncThread extends Thread {
	private Context context;
	private Handler handler;
	private boolean forceCheck;
	private int channelIntervalMs = 60 * 60 * 1000;
	private int upgradeIntervalMs = 60 * 60 * 1000;
	/**
	 * These start at 0, so the first run in a process is always due. Each one changes only after
	 * its fetch succeeds.
	 */
	private static long lastKfTime = 0;
	private static long lastChannelTime = 0;
	private static long lastOrderTime = 0;
	public static final int MSG_START = 0;
	public static final int MSG_RUNNING = 1;
	public static final int MSG_COMPLETE = 2;
	private boolean oneShot;
	private boolean retryUntilSuccess = false;

	public DataSyncThread(Context context, Handler handler, boolean forceCheck) {
		this.context = context;
		this.handler = handler;
		this.forceCheck = forceCheck;
	}

	/**
	 * oneShot makes run repeat the order fetch with 6 s pauses and skip both the default order and
	 * the channel and kf refresh; the three-argument constructor leaves it false.
	 */
	public DataSyncThread(Context context, Handler handler, boolean forceCheck, boolean oneShot) {
		this.context = context;
		this.handler = handler;
		this.forceCheck = forceCheck;
		this.oneShot = oneShot;
	}

	/**
	 * True only once strictly more than intervalMs has passed since checkTime, so a checkTime of 0
	 * is always timed out.
	 */
	private boolean isTimeout(long checkTime, long intervalMs) {
		long nowTime = System.currentTimeMillis();
		if (nowTime > (checkTime + intervalMs)) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isChannelExpired() {
		if (BeautyDataStore.isChannelInfoExpired(context, channelIntervalMs)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Stores a fallback order only when none is cached, so it never replaces an order that is
	 * already stored. Its mfday of -1 makes saveOrder set endtime one second before now.
	 */
	private void createDefaultOrder() {
		OrderInfoResponse orderInfo = BeautyDataStore.getOrderInfo(context);
		if (orderInfo != null) {
			return;
		}

		orderInfo = new OrderInfoResponse();
		orderInfo.setStatus(0);
		orderInfo.setPaytype(3);
		orderInfo.setEnddate(ContextUtils.decode(""));
		orderInfo.setIsFree(1);
		orderInfo.setMfday(-1);
		orderInfo.setIsf(0);
		List<OrderInfoResponse.PayinfoBean> payInfoList = new ArrayList<OrderInfoResponse.PayinfoBean>();
		payInfoList.add(new OrderInfoResponse.PayinfoBean(RequestThread.decode(""), 1, ContextUtils.decode(""), 2, 30));
		payInfoList.add(new OrderInfoResponse.PayinfoBean(RequestThread.decode(""), 2, ContextUtils.decode(""), 3, 3));
		payInfoList.add(new OrderInfoResponse.PayinfoBean(RequestThread.decode(""), 3, ContextUtils.decode(""), 5, 10));
		orderInfo.setPayinfo(payInfoList);
		BeautyDataStore.saveOrder(context, orderInfo);
		BeautyDataStore.setCheckInfoTime(context);
	}

	private boolean isUpgradeExpired() {
		if (forceCheck) {
			return true;
		} else if (BeautyDataStore.isUpgradeCheckExpired(context, upgradeIntervalMs)) {
			return true;
		}
		return false;
	}

	@Override
	public void run() {
		sendMessage(MSG_START, "");
		try {
			boolean orderOK = false;
			// Up to 5 attempts; a normal run only fetches once a minute
			for (int i = 0; i < 5; i++) {
				// In a normal run, an order fetch that succeeded less than 60 s ago ends the loop
				// before any request is made. oneShot and retry runs ignore this throttle.
				if (!oneShot && !retryUntilSuccess && !isTimeout(lastOrderTime, 60000L)) {
					break;
				}
				boolean loginOK = false;
				OrderInfoResponse orderInfo = null;
				if (ApiConfig.flagN) {
					LoginResponse loginResult = BeautyDataStore.getAccount(context);
					if (loginResult != null && loginResult.isAlive()) {
						orderInfo = BeautyApi.getOrderInfoAppUser(loginResult.getUid(), loginResult.getToken());
						loginOK = true;
					}
				}

				if (!loginOK) {
					orderInfo = BeautyApi.getNewOrderInfo();
				}

				// Status 0 is the only success; null or any other status leaves orderOK false for
				// this attempt.
				if (orderInfo != null && orderInfo.getStatus() == 0) {
					if (ApiConfig.flagN && orderInfo.getIslogin() == 1) {
						BeautyDataStore.clearLoginToken(context);
					}
					orderOK = true;
					BeautyDataStore.saveOrder(context, orderInfo);
					BeautyDataStore.setCheckInfoTime(context);
					if (!ApiConfig.flagN || !loginOK) {
						LicenseStore.setState(0);
					}
					lastOrderTime = System.currentTimeMillis();
				}

				// A normal run stops after one attempt. A retry run stops on success or else waits
				// 500 ms. A oneShot run without retry waits 6 s and makes all five attempts, even
				// after a success. An interrupt during a sleep jumps to the catch and skips the
				// default order.
				if (oneShot || retryUntilSuccess) {
					if (retryUntilSuccess) {
						if (orderOK) {
							break;
						} else {
							Thread.sleep(500);
						}
					} else {
						Thread.sleep(6000);
					}
				} else {
					break;
				}
			}
			// Reached in normal and retry runs when no attempt succeeded.
			if (!orderOK && !oneShot) {
				createDefaultOrder();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!oneShot) {
			// The message and splash ad share the channel throttle, but only a non-null channel
			// info resets it. Until channel info arrives, they are fetched again on every run.
			if (isTimeout(lastChannelTime, 60000L)) {
				ChannelInfoResponse channelInfo = BeautyApi.getChannelInfo();
				if (channelInfo != null) {
					BeautyDataStore.saveChannelInfo(context, channelInfo);
					lastChannelTime = System.currentTimeMillis();
				}

				ChanelMessageResponse messageInfo = BeautyApi.getChannelMessage();
				if (messageInfo != null) {
					BeautyDataStore.saveMessage(context, messageInfo);
				}
				GetSplashADResponse splashad = BeautyApi.getSplashAd();
				if (splashad != null) {
					// flagK is set to true when it is still false and the splash response reports
					// isad 0; nothing here sets it back.
					if (!ApiConfig.flagK) {
						if (splashad.getIsad() == 0)
							ApiConfig.flagK = true;
					}
					BeautyDataStore.saveSplashAd(context, splashad);
				}
			}


			// Has its own try, so a kf failure still lets MSG_COMPLETE be sent.
			try {
				if (isTimeout(lastKfTime, 60000L)) {
					String kfinfo = BeautyApi.getKfInfo();
					if (kfinfo != null) {
						BeautyDataStore.setKfInfo(context, kfinfo);
						lastKfTime = System.currentTimeMillis();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		sendMessage(MSG_COMPLETE, "");
	}

	/**
	 * Must be called before start. Retry mode ends the order loop only on success, after at most
	 * five attempts spaced 500 ms apart.
	 */
	public void enableRetry() {
		retryUntilSuccess = true;
	}

	/**
	 * Does nothing when there is no handler; the message is handled on the handler's thread, not
	 * on this one.
	 */
	public void sendMessage(int what, Object message) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = what;
			msg.obj = message;
			handler.sendMessage(msg);
		}
	}
}
