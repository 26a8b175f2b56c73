/*
 * Wraps the 360 game center SDK for login and payment, with Matrix.init called from initSDK. Login
 * opens the SDK container activity, parses its callback and maps it onto the listener as a cancel,
 * an error or a success. On success it stores the account in the shared static accountInfo,
 * fetches the profile over HTTPS on a new thread, and then calls onComplete on the UI thread. Pay
 * first fills the pay info from the properties config by pay index, then builds an intent that
 * carries the logged-in user's token and ids. It reports the parsed result to the listener and
 * records successful payments with DCVirtualCurrency.
 */
package com.dataeye.welretia.supersdk.qihoo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.coolcloud.uac.android.common.util.TextUtils;
import com.dataeye.DCVirtualCurrency;
import com.dataeye.welretia.supersdk.DCHelper;
import com.dataeye.welretia.supersdk.SuperAccount;
import com.dataeye.welretia.supersdk.SuperLog;
import com.dataeye.welretia.supersdk.SuperLoginListener;
import com.dataeye.welretia.supersdk.SuperPayInfo;
import com.dataeye.welretia.supersdk.SuperPayListener;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;

/**
 * 360 SDK
 * 
 */
public class DCQihooSDK {


	/**
	 * Set only on a successful login. Its id, name and icon are filled later by the background
	 * fetch, so a read made soon after login may see only the token.
	 */
	static SuperAccount accountInfo = null;

	// 初始化360接口
	public static void initSDK(Activity activity) {
		Matrix.init(activity);
	}

	// 登陆接口
	public static void login(final Activity activity,
			final SuperLoginListener listener) {
		SuperLog.d("Invoke DCQiHuSDK login");
		Intent intent = getLoginIntent(activity);
		IDispatcherCallback callback = new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				SuperLog.d("Invoke DCQiHuSDK login onFinished");
				DCQihooDataParser parser = new DCQihooDataParser();
				DCQihooLoginResult result = parser.parserLoginData(data);
				// Text that is not JSON, or a response without a data object, is a login failure.
				if (result == null) {
					SuperLog.d("onFinished failed");
					if (listener != null) {
						listener.onError("login data is not valid");
					}
					return;
				}
				//用户取消登录
				if (result.isUserCancel) {
					SuperLog.d("onFinished cancel");
					if (listener != null) {
						listener.onCancel();
					}
				}else if (result.isLoginFailed) {
					SuperLog.d("onFinished failed");
					if (listener != null) {
						listener.onError(result.failReason);
					}
				}else{
					SuperLog.d("onFinished success");
					final SuperAccount info = result.getSuperAccount();
					// A success result with no account or an empty token is reported as an error.
					if (info != null && !TextUtils.empty(info.getToken())) {
						// Stored before the fetch starts, so getAccountInfo hands out the same
						// object that the fetch later fills with id, name and icon.
						accountInfo = info;
						// Keeps the network request off the callback thread.
						// fetchQihooUserInfoByToken catches every exception, so onComplete is
						// posted even when the profile could not be loaded.
						new Thread(new Runnable() {

							@Override
							public void run() {
								fetchQihooUserInfoByToken(info);
								if (listener != null) {
									activity.runOnUiThread(new Runnable(){
										@Override
										public void run() {
											listener.onComplete(info);
										}
									});
								}
							}

						}).start();
							
					} else if (listener != null) {
						listener.onError("access token is empty");
					}
				}
			}

		};
		Matrix.execute(activity, intent, callback);
	}

	public static SuperAccount getAccountInfo() {
		SuperLog.d("Invoke DCQihooSDK getAccountInfo and accountInfo = " + accountInfo);
		return accountInfo;
	}

	// 充值接口
	public static void pay(final Activity activity, final SuperPayInfo info,
			final SuperPayListener listener) {
		SuperLog.d("Invoke DCQihooSDK pay");
		// Must run before getPaymentIntent, because the intent reads the product id, amount, rate,
		// names and notify URL that this step writes into info.
		fetchPayInfoFromConfig(activity, info);
		Intent intent = getPaymentIntent(activity, info);
		IDispatcherCallback callback = new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				SuperLog.d("Invoke DCQihooSDK pay onFinished");
				SuperLog.d(data);
				DCQihooDataParser parser = new DCQihooDataParser();
				DCQihooPayResult result = parser.parserPayData(data);
				// Text that is not JSON is a failed payment.
				if (result == null) {
					if (listener != null) {
						listener.onError("pay data is not valid");
					}
					return;
				}
				if (listener != null) {
					SuperLog.d("payResult");
					// The pay index is passed back so the caller can tell which configured product
					// the result belongs to.
					listener.payResult(result.paySuccess(),info.getPayIndex(),result.failReason());
					if (result.paySuccess()) {
						// getAmount() is in fen; dividing by 100.0 reports an amount of 650 as 6.5.
						DCVirtualCurrency.paymentSuccess(null, info.getProductName(),info.getAmount()/100.0, "CNY", "360");
					}
				}
			}
		};
		Matrix.invokeActivity(activity, intent, callback);
	}

	private static Intent getLoginIntent(Activity activity) {
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtra("function_code", 257);
		intent.putExtra("screen_orientation",
				isScreenLandScape(activity));
		intent.putExtra("login_show_close_icon", false);
		intent.putExtra("support_offline", false);
		intent.putExtra("show_autologin_switch", true);
		intent.putExtra("hide_wellcom", true);
		intent.putExtra("autologin_noui", true);
		intent.putExtra("show_dlg_on_failed_autologin", true);
		return intent;
	}

	private static Intent getPaymentIntent(Activity activity,
			SuperPayInfo payInfo) {
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 1025);
		// getUserInfo() is dereferenced here for the token, id and name, so the pay info must
		// already carry an account, such as the one from login.
		bundle.putString("access_token", payInfo
				.getUserInfo().getToken());
		bundle.putString("qihoo_user_id", payInfo.getUserInfo()
				.getUserId());
		bundle.putBoolean("screen_orientation",
				isScreenLandScape(activity));
		// Amount and rate are sent as decimal strings; for example, an amount of 650 becomes
		// "650".
		bundle.putString("amount",
				payInfo.getAmount() + "");
		bundle.putString("rate", payInfo.getRate() + "");
		bundle.putString("product_name",
				payInfo.getProductName());
		bundle.putString("product_id",
				payInfo.getProductId());
		bundle.putString("app_name", payInfo.getAppName());
		bundle.putString("app_user_name", payInfo
				.getUserInfo().getUserName());
		bundle.putString("app_user_id", payInfo.getUserInfo().getUserId());
		bundle.putString("notify_uri",
				payInfo.getNotifyUrl());
		bundle.putString("app_order_id", payInfo.getOrderId());
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	private static boolean isScreenLandScape(Activity activity) {
		int orientation = activity.getRequestedOrientation();
		// Only the plain landscape constant counts, so sensor or reverse landscape settings are
		// reported as portrait.
		return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	private static void fetchPayInfoFromConfig(Activity activity,
			SuperPayInfo info) {
		//read from config file
		Properties prop = DCHelper.readProperties(activity);
		//set productId
		int index = info.getPayIndex();
		// Each key is a prefix followed by the index; for example, index 3 reads the product id
		// stored under KEY_PAY_INDEX_PREF plus "3".
		String keyProductIndex = DCHelper.KEY_PAY_INDEX_PREF+index;
		String productId = prop.getProperty(keyProductIndex);
		// This overwrites the product id even when the key is absent, leaving it null; product
		// name, app name and notify URL behave the same way.
		info.setProductId(productId);
		//set money
		String keyPayAmount = DCHelper.KEY_PAY_AMOUNT_PREF+index;
		String payAmount = prop.getProperty(keyPayAmount);
		try{
			// A missing or non-numeric value makes parseInt throw, which is caught, so the amount
			// already on info is kept; the rate is handled the same way.
			info.setAmount(Integer.parseInt(payAmount));
		}catch(Exception e){
			
		}
		String keyPayRate = DCHelper.KEY_PAY_RATE_PREF+index;
		String payRate = prop.getProperty(keyPayRate);
		try{
			info.setRate(Integer.parseInt(payRate));
		}catch(Exception e){
			
		}
		String keyPayProductName = DCHelper.KEY_PAY_NAME_PREF+index;
		String productName = prop.getProperty(keyPayProductName);
		info.setProductName(productName);
		String appName = prop.getProperty(DCHelper.KEY_GAME_NAME);
		info.setAppName(appName);
		String notifyUrl = prop.getProperty(DCHelper.KEY_PAY_NOTIFY_URL);
		info.setNotifyUrl(notifyUrl);
	}
	
	static void fetchQihooUserInfoByToken(SuperAccount info){
		// The token is appended to the URL as it is, without encoding.
		String url =DCHelper.QIHOO_GET_ACCOUNT_INFO_URL + info.getToken();
		try {
			HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5*1000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.connect();
			int responseCode = conn.getResponseCode();
			// Any response other than 200 leaves the account with only its token.
			if (responseCode == 200) {
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				if (is != null) {
					while ((len = is.read(buffer)) != -1) {
						bos.write(buffer, 0, len);
					}
					is.close();
				}
				// Decodes the bytes with the platform default charset.
				String data = bos.toString();
				DCQihooDataParser parser = new DCQihooDataParser();
				// Writes id, name and avatar into the same object that login stored in
				// accountInfo.
				parser.parserAccountInfo(data, info);
			}
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
