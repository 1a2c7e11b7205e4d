package com.ixtatro.sanjeevani.masterupdate;

/**
 * One column name and value of a master-data sync row.
 */
public class RowModel {
    String columnName;
    String columnValue;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnValue() {
        return columnValue;
    }

    public void setColumnValue(String columnValue) {
        this.columnValue = columnValue;
    }
}
