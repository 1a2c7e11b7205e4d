/*
 * Plain data holder for one master-update entry. It holds a table and column name with a value, a
 * row index, a DML method, a flag, a sequence id, counts, and a list of where-clause models. It
 * has no logic, and each setter stores exactly what it is given.
 */
package com.ixtatro.sanjeevani.masterupdate;

import java.util.List;

public class MasterUpdateModel {
    int sqId;
    int tableCount;
    /**
     * Kept as a String here, while TableModel keeps its own rowCount as an int.
     */
    String rowCount;
    String tableName;
    String columnName;
    String columnValue;
    String rowIndex;
    String dmlMethod;
    String flag;
    /**
     * Stored separately from whereClauseModel; nothing in this class keeps the count equal to the
     * list size.
     */
    int whereRowCount;
    /**
     * Null until set. The setter keeps the caller's list reference, so later changes to that list
     * show through here.
     */
    List<WhereClauseModel> whereClauseModel;

    public int getSqId() {
        return sqId;
    }

    public void setSqId(int sqId) {
        this.sqId = sqId;
    }

    public int getWhereRowCount() {
        return whereRowCount;
    }

    public void setWhereRowCount(int whereRowCount) {
        this.whereRowCount = whereRowCount;
    }

    public List<WhereClauseModel> getWhereClauseModel() {
        return whereClauseModel;
    }

    public void setWhereClauseModel(List<WhereClauseModel> whereClauseModel) {
        this.whereClauseModel = whereClauseModel;
    }

    public int getTableCount() {
        return tableCount;
    }

    public void setTableCount(int tableCount) {
        this.tableCount = tableCount;
    }

    public String getRowCount() {
        return rowCount;
    }

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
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

    public String getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(String rowIndex) {
        this.rowIndex = rowIndex;
    }

    public String getDmlMethod() {
        return dmlMethod;
    }

    public void setDmlMethod(String dmlMethod) {
        this.dmlMethod = dmlMethod;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
