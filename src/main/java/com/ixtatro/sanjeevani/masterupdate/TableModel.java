/*
 * Describes one table in an update: its name, the DML method, row and where-clause counts, and a
 * list of SingleRow entries. It holds only values, with no logic tying the counts to the list.
 */
package com.ixtatro.sanjeevani.masterupdate;

import java.util.List;

public class TableModel {
    String tableName;
    String dmlMethod;
    /**
     * Starts at 0, as does whereRowCount by Java's default for int fields.
     */
    int rowCount = 0;
    int whereRowCount;
    /**
     * Despite the name, each entry is a SingleRow, which carries its own rowModels list.
     */
    List<SingleRow> rowModels;

    public int getWhereRowCount() {
        return whereRowCount;
    }

    public void setWhereRowCount(int whereRowCount) {
        this.whereRowCount = whereRowCount;
    }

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

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public List<SingleRow> getRowModels() {
        return rowModels;
    }

    public void setRowModels(List<SingleRow> rowModels) {
        this.rowModels = rowModels;
    }
}
