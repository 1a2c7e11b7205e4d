package com.ixtatro.sanjeevani.masterupdate;

/**
 * A master-data sync row applied to a table, kept until the server acknowledges its sqId.
 */
public class AktModel {
    String sqId;
    String tableName;

    public String getSqId() {
        return sqId;
    }

    public void setSqId(String sqId) {
        this.sqId = sqId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
