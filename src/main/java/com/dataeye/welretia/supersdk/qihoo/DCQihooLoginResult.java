/*
 * Holds the outcome of a login as flags, a failure reason and, on success, the account. Nothing
 * ties the fields together, so the caller sets a consistent combination.
 */
package com.dataeye.welretia.supersdk.qihoo;

import com.dataeye.welretia.supersdk.SuperAccount;

/**
 * 360登录结果
 */
public class DCQihooLoginResult {
	public boolean isUserCancel;
	public boolean isLoginFailed;
	public String failReason;
	private SuperAccount superAccount;

	public SuperAccount getSuperAccount() {
		return superAccount;
	}

	public void setSuperAccount(SuperAccount superAccount) {
		this.superAccount = superAccount;
	}
}
