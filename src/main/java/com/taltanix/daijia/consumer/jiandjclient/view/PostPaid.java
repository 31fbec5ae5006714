package com.taltanix.daijia.consumer.jiandjclient.view;

/**
 * 待支付订单 (extras orderId, orderType)
 */
public class PostPaid extends BaseActivity {
}
