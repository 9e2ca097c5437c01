/*
 * Sugar ORM stores each field as a column. It needs the empty constructor to rebuild rows it reads
 * back, so that constructor must stay.
 */
package com.ralvivia.obd.models;

import com.orm.SugarRecord;

/**
 * An activity log entry stored while offline, posted later by HomeActivity.
 */
public class LogModel extends SugarRecord {

    private String data;
    private String key;

    public LogModel() {
    }

    public LogModel(String data, String key) {
        this.data = data;
        this.key = key;
    }

    public String getData() {
        return data;
    }
}
