/*
 * Holds a pay response code, message and content. It reduces them to success or a failure reason
 * for SuperPayListener.payResult.
 */
package com.dataeye.welretia.supersdk.qihoo;

/**
 * 360支付结果
 */
public class DCQihooPayResult {
	public int errorCode;
	public String errorMessage;
	public String content;

	/**
	 * error_code 为 0 表示支付成功
	 */
	public boolean paySuccess() {
		// errorCode defaults to 0, so a new object reports success until the code is set.
		return errorCode == 0;
	}

	/**
	 * @return 失败原因；支付成功或用户取消（error_code -1）时为 null
	 */
	public String failReason() {
		// With code -1 this returns null, and payResult then calls onCancel. Any other non-zero
		// code returns errorMessage, even if that is null.
		if (paySuccess() || errorCode == -1) {
			return null;
		}
		return errorMessage;
	}
}
