/*
 * Turns the JSON text returned by the 360 login, payment and account-info calls into result
 * objects. JSON parse errors are swallowed, so login and pay parsing return null and account
 * parsing leaves the account untouched. For login, an "error" of -1 means the user cancelled, 0
 * means success with an access token, and any other value means failure.
 */
package com.dataeye.welretia.supersdk.qihoo;

import com.dataeye.welretia.supersdk.SuperAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class DCQihooDataParser {

	/**
	 * 解析登陆返回的数据
	 */
	public DCQihooLoginResult parserLoginData(String json) {
		try {
			DCQihooLoginResult loginResult = new DCQihooLoginResult();
			JSONObject root = new JSONObject(json);
			// optInt yields 0 when "error" is absent, so a response that has a data object but no
			// error field is treated as a success.
			int err = root.optInt("error");
			if (err != -1) {
				JSONObject data = root.optJSONObject("data");
				// Any response other than a cancel that has no data object returns null, even when
				// it carries an error code.
				if (data == null) {
					return null;
				}
				if (err == 0) {
					String token = data.optString("access_token");
					SuperAccount info = new SuperAccount(token);
					loginResult.setSuperAccount(info);
					return loginResult;
				} else {
					loginResult.isLoginFailed = true;
					loginResult.failReason = "error code is " + err;
					return loginResult;
				}
			} else {
				loginResult.isUserCancel = true;
				return loginResult;
			}
		} catch (JSONException e) {
			// ignore
		}
		return null;
	}

	/**
	 * 解析充值返回的数据
	 */
	public DCQihooPayResult parserPayData(String json) {
		DCQihooPayResult result = null;
		try {
			JSONObject root = new JSONObject(json);
			int errorCode = root.optInt("error_code");
			String errorMessage = root.optString("error_msg");
			String content = root.optString("content");
			// The result is null only if the JSON text itself fails to parse; missing fields
			// become 0 or an empty string.
			result = new DCQihooPayResult();
			result.errorCode = errorCode;
			result.errorMessage = errorMessage;
			result.content = content;
		} catch (JSONException e) {
			// ignore
		}
		return result;
	}

	/**
	 * 获取360账户详细信息
	 */
	public void parserAccountInfo(String jsonData, SuperAccount accountInfo) {
		try {
			// An account created here is local to this method, so the caller sees the parsed
			// fields only when it passes a non-null account.
			if (accountInfo == null) {
				accountInfo = new SuperAccount();
			}
			JSONObject jsonObj = new JSONObject(jsonData);
			accountInfo.setUserId(jsonObj.optString("id"));
			accountInfo.setUserName(jsonObj.optString("name"));
			accountInfo.setUserIcon(jsonObj.optString("avatar"));
		} catch (JSONException e) {
			// ignore
		}
	}

}
