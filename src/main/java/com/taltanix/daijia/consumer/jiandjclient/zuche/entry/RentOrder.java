/*
 * Order record filled by Gson. Money fields are doubles, so a totalFee of 298 prints as "298.0" in
 * MyOrderActivity's rows, while status and bookTime stay as the server's strings.
 */
package com.taltanix.daijia.consumer.jiandjclient.zuche.entry;

/**
 * 租车订单: an order as the server keeps it.
 */
public class RentOrder {
    public long id;
    public String status;
    public long shopId;
    public String shopName;
    public long passengerId;
    public String passengerName;
    public String passengerPhone;
    public long vehicle;
    public int rentTime;
    public String bookTime;
    public double rentFee;
    public double totalFee;
    public int payType;
    public double payed;
    public String content;
}
