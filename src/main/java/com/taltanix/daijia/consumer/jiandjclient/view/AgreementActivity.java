package com.taltanix.daijia.consumer.jiandjclient.view;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {
}
