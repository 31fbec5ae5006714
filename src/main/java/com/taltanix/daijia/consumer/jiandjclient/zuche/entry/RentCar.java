package com.taltanix.daijia.consumer.jiandjclient.zuche.entry;

/**
 * 租车车辆: a car with the ids of its filter options and its shop.
 */
public class RentCar {
    public long id;
    public String name;
    public double dayPrice;
    /**
     * These ids are the ones the queryRentCar filters match on.
     */
    public long typeId;
    public long brandId;
    public long displacementId;
    public long transmissionId;
    public long priceId;
    public long seatId;
    public long shopId;
}
