package com.taltanix.daijia.consumer.jiandjclient.zuche.entry;

/**
 * 实名认证状态: what was submitted for the phone, or status "not submitted".
 */
public class RealNameResult {
    /**
     * The other fields may be empty when status says nothing was submitted.
     */
    public String status;
    public String phone;
    public String name;
    public String idcard;
    public String drivernumber;
    public String idcardpositivephoto;
    public String idcardbackphoto;
    public String driverphoto;
}
