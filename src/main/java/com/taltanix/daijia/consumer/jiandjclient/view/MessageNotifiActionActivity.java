package com.taltanix.daijia.consumer.jiandjclient.view;

/**
 * 消息通知 (extra message: true for a notice, false for a campaign)
 */
public class MessageNotifiActionActivity extends BaseActivity {
}
