/*
 * Turns one pay outcome into exactly one of three callbacks. Subclasses implement the callbacks,
 * and payResult picks among them.
 */
package com.dataeye.welretia.supersdk;

/**
 * 支付回调
 */
public abstract class SuperPayListener {

    /**
     * 支付成功
     *
     * @param orderId   支付序号
     * @param paySecond 支付时间（秒）
     */
    public abstract void onComplete(String orderId, long paySecond);

    /**
     * 用户取消支付
     */
    public abstract void onCancel();

    /**
     * 支付失败
     *
     * @param message 失败原因
     */
    public abstract void onError(String message);

    /**
     * 分发支付结果：成功给 onComplete，没有失败原因给 onCancel，否则给 onError
     */
    public void payResult(boolean success, int payIndex, String failReason) {
        if (success) {
            // The id passed on is the pay index as text, not an order id; index 3 arrives as "3".
            // Time is epoch milliseconds divided by 1000, truncated, so 1234567 ms gives 1234.
            onComplete(String.valueOf(payIndex), System.currentTimeMillis() / 1000);
        } else if (failReason == null) {
            onCancel();
        } else {
            onError(failReason);
        }
    }
}
