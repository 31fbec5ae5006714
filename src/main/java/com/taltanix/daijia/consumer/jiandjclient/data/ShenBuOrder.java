package com.taltanix.daijia.consumer.jiandjclient.data;

/**
 * An order read by findOne; type is the service (0 daijia, 1 zhuanche, 2 freight, 3 errand).
 */
public class ShenBuOrder {
    public long id;
    /**
     * Expected to be 0 to 3, as the class comment lists; nothing checks it.
     */
    public int type;

    public void setType(int type) {
        this.type = type;
    }
}
