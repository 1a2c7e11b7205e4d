/*
 * Carries one condition of a sync row's where clause, together with the table and DML method it
 * belongs to, as plain fields with getters and setters.
 */
package com.ixtatro.sanjeevani.masterupdate;

/**
 * One where-clause condition (column = value) of a master-data sync row: rowIndex is the condition's index, whereRowIndex the row's, rowCount the row's number of conditions.
 */
public class WhereClauseModel {
    String tableName;
    String dmlMethod;
    /**
     * A String here, while rowCount and whereRowIndex are ints; all of them read null or 0 until
     * set.
     */
    String rowIndex;
    /**
     * Example: a row matched on two columns gives two models with the same whereRowIndex and
     * rowCount 2, differing in rowIndex and column.
     */
    int rowCount;
    int whereRowIndex;
    String columnName;
    String columnValue;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getDmlMethod() {
        return dmlMethod;
    }

    public void setDmlMethod(String dmlMethod) {
        this.dmlMethod = dmlMethod;
    }

    public String getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(String rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getWhereRowIndex() {
        return whereRowIndex;
    }

    public void setWhereRowIndex(int whereRowIndex) {
        this.whereRowIndex = whereRowIndex;
    }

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
