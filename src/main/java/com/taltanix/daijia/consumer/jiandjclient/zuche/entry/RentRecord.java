package com.taltanix.daijia.consumer.jiandjclient.zuche.entry;

/**
 * 违章记录: a violation record of a passenger.
 */
public class RentRecord {
    public long id;
    /**
     * Matches the passengerId that queryRegulationsRecords was asked for.
     */
    public long passengerId;
    public String time;
    public String address;
    public String reason;
    public double fine;
    public int point;
}
