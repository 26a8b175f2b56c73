package com.dataeye.welretia.supersdk.ad;

/**
 * 初始化回调
 */
public abstract class AdInitCallback {
	
	/**
	 * 初始化成功
	 */
	public abstract void onSuccess();
	
	/**
	 * 初始化失败
	 * @param errmsg 错误描述
	 */
	public abstract void onFail(String errmsg);
	
}
