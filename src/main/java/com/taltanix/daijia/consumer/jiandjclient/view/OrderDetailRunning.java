package com.taltanix.daijia.consumer.jiandjclient.view;

/**
 * 进行中的订单 (extras orderId, orderType)
 */
public class OrderDetailRunning extends BaseActivity {
}
