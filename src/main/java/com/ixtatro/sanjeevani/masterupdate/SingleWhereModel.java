/*
 * Wraps a single list of where-clause models, which stays null until set.
 */
package com.ixtatro.sanjeevani.masterupdate;

import java.util.List;

public class SingleWhereModel {
    List<WhereClauseModel> whereClauseModels ;

    public List<WhereClauseModel> getWhereClauseModels() {
        return whereClauseModels;
    }

    public void setWhereClauseModels(List<WhereClauseModel> whereClauseModels) {
        this.whereClauseModels = whereClauseModels;
    }
}
