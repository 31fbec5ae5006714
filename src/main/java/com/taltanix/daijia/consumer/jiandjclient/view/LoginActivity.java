package com.taltanix.daijia.consumer.jiandjclient.view;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
}
