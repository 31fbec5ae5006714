package com.taltanix.daijia.consumer.jiandjclient.http;

import java.util.List;

/**
 * One page of results; total counts every match.
 */
public class Page<T> {
    public long total;
    /**
     * Holds this page's rows only, so total can exceed rows.size().
     */
    public List<T> rows;
}
