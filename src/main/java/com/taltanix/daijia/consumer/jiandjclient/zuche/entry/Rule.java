package com.taltanix.daijia.consumer.jiandjclient.zuche.entry;

/**
 * 租车规则: a rule under its parent category pid.
 */
public class Rule {
    public long id;
    /**
     * The parent category; selectCategoryByPid answers all the rules under one pid.
     */
    public long pid;
    public String name;
    public String content;
}
