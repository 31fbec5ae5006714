package com.taltanix.daijia.consumer.jiandjclient.zuche.entry;

/**
 * 支付宝: the order string the Alipay client goes on with.
 */
public class APay {
    /**
     * Handed to the Alipay client unchanged; nothing here parses it.
     */
    public String orderInfo;
}
