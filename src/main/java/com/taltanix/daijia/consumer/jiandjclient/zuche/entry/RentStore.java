package com.taltanix.daijia.consumer.jiandjclient.zuche.entry;

/**
 * 门店: a rental shop; distance is from the point asked about, in km.
 */
public class RentStore {
    public long id;
    public String name;
    public String city;
    public String address;
    public String phone;
    /**
     * Where the shop is, apart from the query point that distance is measured from.
     */
    public double lat;
    public double lng;
    public double distance;
}
