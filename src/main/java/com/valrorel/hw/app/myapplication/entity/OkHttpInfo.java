package com.valrorel.hw.app.myapplication.entity;

import java.util.HashMap;

/**
 * Settings of one request: time is the timeout in seconds, retryNum how often a failed
 * connection is tried again, headerData the request headers.
 */
public class OkHttpInfo {
    private long time;
    private int retryNum;
    private HashMap<String, Object> headerData = new HashMap<>();

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getRetryNum() {
        return retryNum;
    }

    public void setRetryNum(int retryNum) {
        this.retryNum = retryNum;
    }

    public HashMap<String, Object> getHeaderData() {
        return headerData;
    }

    public void setHeaderData(HashMap<String, Object> headerData) {
        this.headerData = headerData;
    }
}
