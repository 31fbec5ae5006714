package com.taltanix.daijia.consumer.jiandjclient.zuche.entry;

/**
 * 筛选项: an option of the filter group pid.
 */
public class RentScreen {
    public long id;
    /**
     * The id of the RentProperty this option belongs to.
     */
    public long pid;
    public String name;
}
