/*
 * Carries one payment request. The account, pay index and order id are fixed at construction.
 * Product, amount, rate, names and notify URL are filled in through setters, from config entries
 * keyed by the pay index.
 */
package com.dataeye.welretia.supersdk;

/**
 * 支付信息：商品、金额等由支付序号从配置中读取
 */
public class SuperPayInfo {
    private SuperAccount userInfo;
    /**
     * Selects the config entries by suffix: payIndex 1 reads keys such as "Pay.ProductId.1" and
     * "Pay.Amount.1".
     */
    private int payIndex;
    /**
     * Caller-supplied order id, for example "order-1". It has no setter and stays as given.
     */
    private String orderId;
    private String productId;
    /**
     * 金额，单位：分
     */
    private int amount;
    /**
     * Set from the "Pay.Rate." entry for this pay index.
     */
    private int rate;
    private String productName;
    /**
     * Set separately from productName, one per app rather than per pay index.
     */
    private String appName;
    /**
     * The URL given to the payment service for its result callback, matching the "Pay.NotifyUrl"
     * config key.
     */
    private String notifyUrl;

    public SuperPayInfo(SuperAccount userInfo, int payIndex, String orderId) {
        this.userInfo = userInfo;
        this.payIndex = payIndex;
        this.orderId = orderId;
    }

    public SuperAccount getUserInfo() {
        return userInfo;
    }

    public int getPayIndex() {
        return payIndex;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
