/*
 * Groups a sequence id with the where-clause models and row models of one row. Both lists are null
 * until set and are held by reference.
 */
package com.ixtatro.sanjeevani.masterupdate;

import java.util.List;

public class SingleRow {
    int sqId;
    List<WhereClauseModel> whereModelList;
    List<RowModel> rowModels;

    public int getSqId() {
        return sqId;
    }

    public void setSqId(int sqId) {
        this.sqId = sqId;
    }

    public List<WhereClauseModel> getWhereModelList() {
        return whereModelList;
    }

    public void setWhereModelList(List<WhereClauseModel> whereModelList) {
        this.whereModelList = whereModelList;
    }

    public List<RowModel> getRowModels() {
        return rowModels;
    }

    public void setRowModels(List<RowModel> rowModels) {
        this.rowModels = rowModels;
    }
}
