package com.taltanix.daijia.consumer.jiandjclient.zuche.entry;

/**
 * 筛选分组: a filter group.
 */
public class RentProperty {
    /**
     * RentScreen.pid refers to this id.
     */
    public long id;
    public String name;
}
