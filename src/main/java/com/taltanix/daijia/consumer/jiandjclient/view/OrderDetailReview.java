package com.taltanix.daijia.consumer.jiandjclient.view;

/**
 * 待评价订单 (extras orderId, orderType)
 */
public class OrderDetailReview extends BaseActivity {
}
