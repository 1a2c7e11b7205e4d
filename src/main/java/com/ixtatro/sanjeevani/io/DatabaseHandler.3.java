package com.ixtatro.sanjeevani.io;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.ixtatro.sanjeevani.leavemanagement.LeaveModel;
import com.ixtatro.sanjeevani.masterupdate.AktModel;
import com.ixtatro.sanjeevani.masterupdate.RowModel;
import com.ixtatro.sanjeevani.masterupdate.SingleRow;
import com.ixtatro.sanjeevani.masterupdate.TableModel;
import com.ixtatro.sanjeevani.masterupdate.WhereClauseModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * SQLite access for master-data sync, its acknowledgements and the leave request, rejoin and
 * approval records.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public static final String TAG;

    public void insertMasterUpdateDataToDb(List<TableModel> tableModels) {
        List<AktModel> aktModelList = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            for (TableModel tableModel : tableModels) {
                String dmlMethod = tableModel.getDmlMethod();
                String tableName = tableModel.getTableName();
                List<SingleRow> rowModels = tableModel.getRowModels();
                // A null or empty method code skips the table. Codes other than I, U and D are
                // ignored as well.
                if (dmlMethod != null && dmlMethod.length() > 0) {
                    if (dmlMethod.equals("I")) {
                        for (int i = 0; i < rowModels.size(); i++) {
                            SingleRow singleRow = rowModels.get(i);
                            List<WhereClauseModel> whereClauseModels = singleRow.getWhereModelList();
                            // Rows without where conditions are skipped and never acknowledged, in
                            // every method branch.
                            if(whereClauseModels != null && whereClauseModels.size() > 0) {
                                String whereClause = "";
                                List<String> columnValueList = new ArrayList<String>();
                                StringBuilder stringBuilder = new StringBuilder();
                                if (whereClauseModels.size() == 1) {
                                    // A single condition gives "`col` = ?" with exactly one bound
                                    // value.
                                    whereClause = stringBuilder.append(quoteIdentifier(whereClauseModels.get(0).getColumnName()) + " = ?").toString();
                                    columnValueList.add(whereClauseModels.get(0).getColumnValue());
                                } else if (whereClauseModels.size() > 1) {
                                    for (int j = 0; j < whereClauseModels.size(); j++) {
                                        WhereClauseModel whereClauseModel = whereClauseModels.get(j);
                                        // Several conditions give "`a` = ?  and `b` = ? ", one
                                        // placeholder per entry. The value list is filled in the
                                        // same order, so the nth ? always takes the nth value.
                                        stringBuilder.append(quoteIdentifier(whereClauseModel.getColumnName()) + " = ? ");
                                        if (j != whereClauseModels.size() - 1) {
                                            stringBuilder.append(" and ");
                                        }
                                        columnValueList.add(whereClauseModel.getColumnValue());
                                    }
                                    whereClause = stringBuilder.toString();
                                }
                                List<RowModel> rowModelList = singleRow.getRowModels();
                                // Rows with no column values are skipped too, so nothing is
                                // written or acknowledged for them.
                                if (rowModelList != null && rowModelList.size() > 0) {
                                    ContentValues contentValues = new ContentValues();
                                    for (RowModel rowModel : rowModelList) {
                                        // The column name is quoted here as well, because
                                        // ContentValues keys become column names in the generated
                                        // INSERT or UPDATE text. Only the value is bound.
                                        contentValues.put(quoteIdentifier(rowModel.getColumnName()), rowModel.getColumnValue());
                                    }
                                    // Bound values go to SQLite separately from the SQL text, in
                                    // the order they were collected above.
                                    String[] whereArray = columnValueList.toArray(new String[columnValueList.size()]);
                                    try {

                                        // The insert is skipped when a row already matches the
                                        // where clause, so replaying the same master data does not
                                        // add a duplicate.
                                        int rowCount = getRowCount(tableName, whereClause, whereArray);
                                        if (rowCount == 0) {
                                            long success = db.insert(quoteIdentifier(tableName), null, contentValues);
                                            // Only an insert that returned -1 goes unacknowledged.
                                            if (success != -1) {
                                                AktModel aktModel = new AktModel();
                                                // The sequence id is turned into a string here, e.g.
                                                // 42 becomes "42".
                                                aktModel.setSqId(singleRow.getSqId() + "");
                                                aktModel.setTableName(tableName);
                                                aktModelList.add(aktModel);
                                            }
                                            Log.d(TAG, "****** insert table : " + tableName + " : " + success);
                                        } else {
                                            AktModel aktModel = new AktModel();
                                            aktModel.setSqId(singleRow.getSqId() + "");
                                            aktModel.setTableName(tableName);
                                            aktModelList.add(aktModel);
                                            Log.d(TAG, "****** insert table : " + tableName + " : Already exist");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    } else if (dmlMethod.equals("U")) {
                        for (int i = 0; i < rowModels.size(); i++) {
                            SingleRow singleRow = rowModels.get(i);
                            List<WhereClauseModel> whereClauseModels = singleRow.getWhereModelList();
                            if(whereClauseModels != null && whereClauseModels.size() > 0) {
                                String whereClause = "";
                                List<String> columnValueList = new ArrayList<String>();
                                StringBuilder stringBuilder = new StringBuilder();
                                if (whereClauseModels.size() == 1) {
                                    whereClause = stringBuilder.append(quoteIdentifier(whereClauseModels.get(0).getColumnName()) + " = ?").toString();
                                    columnValueList.add(whereClauseModels.get(0).getColumnValue());
                                } else if (whereClauseModels.size() > 1) {
                                    for (int j = 0; j < whereClauseModels.size(); j++) {
                                        WhereClauseModel whereClauseModel = whereClauseModels.get(j);
                                        stringBuilder.append(quoteIdentifier(whereClauseModel.getColumnName()) + " = ? ");
                                        if (j != whereClauseModels.size() - 1) {
                                            stringBuilder.append(" and ");
                                        }
                                        columnValueList.add(whereClauseModel.getColumnValue());
                                    }
                                    whereClause = stringBuilder.toString();
                                }
                                List<RowModel> rowModelList = singleRow.getRowModels();
                                if (rowModelList != null && rowModelList.size() > 0) {
                                    ContentValues contentValues = new ContentValues();
                                    for (RowModel rowModel : rowModelList) {
                                        contentValues.put(quoteIdentifier(rowModel.getColumnName()), rowModel.getColumnValue());
                                    }
                                    String[] whereArray = columnValueList.toArray(new String[columnValueList.size()]);
                                    try {
                                        long success = db.update(quoteIdentifier(tableName), contentValues, whereClause, whereArray);
                                        // update returns the number of changed rows, so a row that
                                        // matched nothing (0) is still acknowledged. Only -1 is
                                        // excluded.
                                        if (success != -1) {
                                            AktModel aktModel = new AktModel();
                                            aktModel.setSqId(singleRow.getSqId() + "");
                                            aktModel.setTableName(tableName);
                                            aktModelList.add(aktModel);
                                        }
                                        Log.d(TAG, "****** update table : " + tableName + " : " + success);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    } else if (dmlMethod.equals("D")) {

                        for (int i = 0; i < rowModels.size(); i++) {
                            SingleRow singleRow = rowModels.get(i);
                            List<WhereClauseModel> whereClauseModels = singleRow.getWhereModelList();
                            if(whereClauseModels != null && whereClauseModels.size() > 0) {
                                String whereClause = "";
                                List<String> columnValueList = new ArrayList<String>();
                                StringBuilder stringBuilder = new StringBuilder();
                                if (whereClauseModels.size() == 1) {
                                    whereClause = stringBuilder.append(quoteIdentifier(whereClauseModels.get(0).getColumnName()) + " = ?").toString();
                                    columnValueList.add(whereClauseModels.get(0).getColumnValue());
                                } else if (whereClauseModels.size() > 1) {
                                    for (int j = 0; j < whereClauseModels.size(); j++) {
                                        WhereClauseModel whereClauseModel = whereClauseModels.get(j);
                                        stringBuilder.append(quoteIdentifier(whereClauseModel.getColumnName()) + " = ? ");
                                        if (j != whereClauseModels.size() - 1) {
                                            stringBuilder.append(" and ");
                                        }
                                        columnValueList.add(whereClauseModel.getColumnValue());
                                    }
                                    whereClause = stringBuilder.toString();
                                }
                                singleRow.getRowModels();
                                String[] whereArray = columnValueList.toArray(new String[columnValueList.size()]);
                                // The delete runs only with a non-empty where clause and at least
                                // one bound value, so this branch never removes a whole table.
                                if (whereClause != null && whereClause.trim().length() > 0) {
                                    if (whereArray != null && whereArray.length > 0) {
                                        try {
                                            long success = db.delete(quoteIdentifier(tableName), whereClause, whereArray);
                                            if (success != -1) {
                                                AktModel aktModel = new AktModel();
                                                aktModel.setSqId(singleRow.getSqId() + "");
                                                aktModel.setTableName(tableName);
                                                aktModelList.add(aktModel);
                                            }
                                            Log.d(TAG, "****** delete table : " + tableName + " : " + success);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
            db.close();
            // Acknowledgements are written only after all tables have been processed. An exception
            // that escapes the loop skips all of them.
            insertMasterUpdateAkt(aktModelList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts the rows that match the caller's where clause, with values bound through whereArray.
     * The table name is quoted, and the clause is used as given.
     */
    private int getRowCount(String tableName, String whereClause, String[] whereArray) {
        int rowCount = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select * from " + quoteIdentifier(tableName) + " where " + whereClause, whereArray);
        if (cursor.getCount() > 0) {
            rowCount = cursor.getCount();
        }
        cursor.close();
        return rowCount;
    }

    /**
     * Wraps a table or column name in backticks and doubles any backtick inside it, so a`b becomes
     * `a``b`. A name arriving with master data can then only be read as an identifier. A null name
     * stays null.
     */
    private static String quoteIdentifier(String name) {
        if (name == null) {
            return null;
        }
        return "`" + name.replace("`", "``") + "`";
    }

    /**
     * Groups acknowledged ids by table into one comma list, e.g. table T with ids 5 then 9 gives
     * "5,9", and stores one row per table. An empty list opens no database.
     */
    public void insertMasterUpdateAkt(List<AktModel> aktModelList) {
        HashMap<String, String> aktMap = new HashMap<>();
        for (AktModel aktModel : aktModelList) {
            String tableName = aktModel.getTableName();
            String sqIds = aktModel.getSqId();
            if (aktMap.containsKey(tableName)) {
                String existSqId = aktMap.get(tableName);
                existSqId = existSqId + "," + sqIds;
                aktMap.put(tableName, existSqId);
            } else {
                aktMap.put(tableName, sqIds);
            }
        }
        if (aktMap.size() > 0) {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            Set<String> keySet = aktMap.keySet();
            // Keys come from a HashMap, so the per-table rows are written in no fixed order.
            for (String tableName : keySet) {

                ContentValues contentValues = new ContentValues();
                contentValues.put("KEY_TABLE_NAME", tableName);
                contentValues.put("KEY_ROW_COUNT", aktMap.get(tableName));

                long success = sqLiteDatabase.insert("TABLE_MASTER_UPDATE_AKT", null, contentValues);
                Log.d(TAG, "******* AKT --- > " + tableName + " : count : " + aktMap.get(tableName) + " :status : " + success);
            }
            sqLiteDatabase.close();
        }
    }

    /**
     * Reads the table name from column 0 and the id list from column 1, so this depends on that
     * column order. If one table appears in several rows, the last one read wins.
     */
    public HashMap<String, String> getMasterUpdateAkt() {
        HashMap<String, String> aktMap = new HashMap<>();

        SQLiteDatabase database = this.getReadableDatabase();
        String query = "select * from TABLE_MASTER_UPDATE_AKT";
        Cursor cursor = database.rawQuery(query, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String tableName = cursor.getString(0);
                String sqIds = cursor.getString(1);
                aktMap.put(tableName, sqIds);
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();
        return aktMap;
    }

    /**
     * Removes every acknowledgement row.
     */
    public void deleteMasterUpdateAkt() {
        SQLiteDatabase database = this.getReadableDatabase();
        database.delete("TABLE_MASTER_UPDATE_AKT", null, null);
    }

    /**
     * Rebuilds the table models from TABLE_MASTER_UPDATE. Row indices run from 0 to rowCount - 1.
     * An index with no stored columns still yields a SingleRow, with an empty column list.
     */
    public List<TableModel> getMasterDataFromMasterUpdate() {
        List<TableModel> masterUpdateTableData = getMasterUpdateTableData();
        SQLiteDatabase database = this.getReadableDatabase();

        for (int i = 0; i < masterUpdateTableData.size(); i++) {
            TableModel tableModel = masterUpdateTableData.get(i);
            int rowCount = tableModel.getRowCount();
            List<SingleRow> rowModelList = new ArrayList<SingleRow>();
            for (int j = 0; j < rowCount; j++) {
                SingleRow singleRow = new SingleRow();
                List<RowModel> rowModels = new ArrayList<RowModel>();
                String query = "select KEY_COLUMN_NAME,KEY_COLUMN_VALUE from TABLE_MASTER_UPDATE where KEY_TABLE_NAME = ? and KEY_DML_METHOD = ? and KEY_ROW_INDEX = ? ";
                // The index is bound as a string, e.g. 3 becomes "3".
                Cursor cursor = database.rawQuery(query, new String[]{tableModel.getTableName(), tableModel.getDmlMethod(), j + ""});
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        RowModel rowModel = new RowModel();
                        rowModel.setColumnName(cursor.getString(0));
                        rowModel.setColumnValue(cursor.getString(1));
                        rowModels.add(rowModel);
                    } while (cursor.moveToNext());
                }

                cursor.close();
                singleRow.setRowModels(rowModels);
                rowModelList.add(singleRow);
            }
            tableModel.setRowModels(rowModelList);
        }
        return masterUpdateTableData;
    }

    private List<TableModel> getMasterUpdateTableData() {
        List<TableModel> tableModelArrayList = new ArrayList<>();
        // DISTINCT covers all four columns, so one table and method with differing counts come
        // back as separate models.
        String query = "select DISTINCT KEY_TABLE_NAME , KEY_DML_METHOD , KEY_ROW_COUNT , KEY_WHERE_ROW_COUNT from TABLE_MASTER_UPDATE";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(query, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                TableModel tableModel = new TableModel();
                tableModel.setTableName(cursor.getString(0));
                tableModel.setDmlMethod(cursor.getString(1));
                // A null or empty count leaves the row count unset. A non-numeric count throws
                // NumberFormatException.
                if (cursor.getString(2) != null && cursor.getString(2).length() > 0)
                    tableModel.setRowCount(Integer.parseInt(cursor.getString(2)));
                // The where count is read as an int straight from the column.
                tableModel.setWhereRowCount(cursor.getInt(3));
                tableModelArrayList.add(tableModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return tableModelArrayList;
    }

    /**
     * Clears the whole staging table.
     */
    public void deleteAllMasterUpdateData() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from TABLE_MASTER_UPDATE");
        db.close();
    }

    /**
     * Clears every stored where condition.
     */
    public void deleteWhereClauseTableData() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from TABLE_WHERE_CLAUSE");
        db.close();
    }

    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    public long addLeaveReqRecord(LeaveModel model){

        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_EMP_ID", model.getEmployeeId());
        values.put("KEY_EMP_NAME", model.getEmployeeName());
        values.put("KEY_FROM_DATE", model.getFromDate());
        values.put("KEY_TO_DATE", model.getToDate());
        values.put("KEY_ROLE", model.getRole());
        values.put("KEY_SHIFT", model.getShift());
        values.put("KEY_REASON", model.getReason());
        values.put("KEY_LEAVE_TYPE", model.getLeaveType());
        values.put("KEY_DEVICE_CREATED_DATE_TIME", model.getDeviceCreatedDateTime());
        values.put("KEY_CREATED_BY", model.getCreatedBy());
        values.put("flag",model.getFlag());
        // Inserting Row
        long success = db.insert("leave_request", null, values);
        db.close(); // Closing database connection

        return success;
    }



    /**
     * Changes only the flag, on the row matched by KEY_ID.
     */
    public void updateLeaveReqRecord(LeaveModel model){
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("flag", model.getFlag());


        db.update("leave_request", values, "KEY_ID =? ", new String[]{model.getId() + ""});


        db.close(); // Closing database connection
    }

    /**
     * Fields are read by position, with column 0 feeding the id and column 11 the flag.
     * leave_request must keep this column order. Passing null as the column list selects every
     * column.
     */
    public List<LeaveModel> getLeaveReqRecords(String flag) {
        List<LeaveModel> modelList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        String[] list = {flag};
        Cursor cursor = db.query("leave_request", null,
                "flag=?",
                list
                , null, null, null, null);


        if (cursor.moveToFirst()) {

            do {
                LeaveModel model = new LeaveModel();
                model.setId(cursor.getString(0));
                model.setEmployeeId(cursor.getString(1));
                model.setEmployeeName(cursor.getString(2));
                model.setFromDate(cursor.getString(3));
                model.setToDate(cursor.getString(4));
                model.setRole(cursor.getString(5));
                model.setShift(cursor.getString(6));
                model.setReason(cursor.getString(7));
                model.setLeaveType(cursor.getString(8));
                model.setDeviceCreatedDateTime(cursor.getString(9));
                model.setCreatedBy(cursor.getString(10));
                model.setFlag(cursor.getString(11));

                modelList.add(model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return modelList;
    }


    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    public long addRejoinLeaveRecord(LeaveModel model) {

        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_REJOIN_DATE", model.getReJoindate());
        values.put("flag", model.getFlag());

        // Inserting Row
        long success = db.insert("leave_rejoin", null, values);
        db.close(); // Closing database connection

        return success;
    }

    /**
     * Changes only the flag, on the row matched by KEY_ID.
     */
    public void updateRejoinLeaveRecord(LeaveModel model) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("flag", model.getFlag());


        db.update("leave_rejoin", values, "KEY_ID =? ", new String[]{model.getId() + ""});


        db.close(); // Closing database connection
    }


    /**
     * The model id is stored as KEY_LEAVE_SQID, which updateLeaveRecord later matches on.
     */
    public void addLeaveRecord(LeaveModel model) {

        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_LEAVE_SQID", model.getId());
        values.put("KEY_EMP_ID", model.getEmployeeId());
        values.put("KEY_EMP_NAME", model.getEmployeeName());
        values.put("KEY_FROM_DATE", model.getFromDate());
        values.put("KEY_TO_DATE", model.getToDate());
        values.put("KEY_ROLE", model.getRole());
        values.put("KEY_SHIFT", model.getShift());
        values.put("KEY_LEAVE_STATUS", model.getLeaveStatus());
        values.put("KEY_REASON", model.getReason());
        values.put("KEY_LEAVE_TYPE", model.getLeaveType());
        values.put("KEY_DEVICE_CREATED_DATE_TIME", model.getDeviceCreatedDateTime());
        values.put("KEY_APPROVED_BY", model.getApprovedBy());
        values.put("assign_to", model.getAssignTo());
        values.put("flag",model.getFlag());
        // Inserting Row
        db.insert("leave_management", null, values);
        db.close(); // Closing database connection

    }

    /**
     * A record counts as existing when employee id, from date and to date all match. Other fields
     * are not compared.
     */
    public boolean checkLeaveRecordAlreadyExists(LeaveModel model){
        boolean alreadyExists = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from leave_management where KEY_EMP_ID =?  and KEY_FROM_DATE =?  and KEY_TO_DATE =? ",new String[]{model.getEmployeeId(),model.getFromDate(),model.getToDate()});
        if(cursor != null && cursor.getCount() > 0){
            alreadyExists = true;
        }
        if(cursor != null){
            cursor.close();
        }

        return alreadyExists;
    }

    /**
     * A null or empty list does nothing. Each model is inserted as its own row, with no duplicate
     * check here.
     */
    public void addLeaveRecordList(List<LeaveModel> leaveModelList) {
        if (leaveModelList != null && leaveModelList.size() > 0) {
            SQLiteDatabase db = this.getReadableDatabase();

            for (LeaveModel model : leaveModelList) {
                ContentValues values = new ContentValues();
                values.put("KEY_LEAVE_SQID", model.getId());
                values.put("KEY_EMP_ID", model.getEmployeeId());
                values.put("KEY_EMP_NAME", model.getEmployeeName());
                values.put("KEY_FROM_DATE", model.getFromDate());
                values.put("KEY_TO_DATE", model.getToDate());
                values.put("KEY_ROLE", model.getRole());
                values.put("KEY_SHIFT", model.getShift());
                values.put("KEY_LEAVE_STATUS", model.getLeaveStatus());
                values.put("KEY_REASON", model.getReason());
                values.put("KEY_LEAVE_TYPE", model.getLeaveType());
                values.put("KEY_DEVICE_CREATED_DATE_TIME", model.getDeviceCreatedDateTime());
                values.put("KEY_APPROVED_BY", model.getApprovedBy());
                values.put("assign_to", model.getAssignTo());
                values.put("flag",model.getFlag());
                db.insert("leave_management", null, values);


            }

            db.close(); // Closing database connection
        }
    }

    /**
     * Writes the same columns as addLeaveRecord, into the same table.
     */
    public void addLeaveApproveRecord(LeaveModel model) {

        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_LEAVE_SQID", model.getId());
        values.put("KEY_EMP_ID", model.getEmployeeId());
        values.put("KEY_EMP_NAME", model.getEmployeeName());
        values.put("KEY_FROM_DATE", model.getFromDate());
        values.put("KEY_TO_DATE", model.getToDate());
        values.put("KEY_ROLE", model.getRole());
        values.put("KEY_SHIFT", model.getShift());
        values.put("KEY_LEAVE_STATUS", model.getLeaveStatus());
        values.put("KEY_REASON", model.getReason());
        values.put("KEY_LEAVE_TYPE", model.getLeaveType());
        values.put("KEY_DEVICE_CREATED_DATE_TIME", model.getDeviceCreatedDateTime());
        values.put("KEY_APPROVED_BY", model.getApprovedBy());
        values.put("assign_to", model.getAssignTo());
        values.put("flag",model.getFlag());
        // Inserting Row
        db.insert("leave_management", null, values);
        db.close(); // Closing database connection

    }

    /**
     * Matched on KEY_LEAVE_SQID. A null assign_to or approver leaves the stored value as it is,
     * while status, timestamp and flag are always overwritten.
     */
    public void updateLeaveRecord(LeaveModel model){
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("KEY_LEAVE_STATUS", model.getLeaveStatus());
        if(model.getAssignTo() != null){
            values.put("assign_to", model.getAssignTo());
        }
        if(model.getApprovedBy() != null){
            values.put("KEY_APPROVED_BY", model.getApprovedBy());
        }
        values.put("KEY_DEVICE_CREATED_DATE_TIME", model.getDeviceCreatedDateTime());
        values.put("flag", model.getFlag());

        db.update("leave_management", values, "KEY_LEAVE_SQID =? ", new String[]{model.getId() + ""});


        db.close(); // Closing database connection
    }

    /**
     * Fields are read by position, with column 0 feeding the id and column 13 the flag.
     * leave_management must keep this column order.
     */
    public List<LeaveModel> getLeaveRecords(String flag) {
        List<LeaveModel> modelList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        String[] list = {flag};
        Cursor cursor = db.query("leave_management", null,
                "flag=?",
                list
                , null, null, null, null);


        if (cursor.moveToFirst()) {

            do {
                LeaveModel model = new LeaveModel();
                model.setId(cursor.getString(0));
                model.setEmployeeId(cursor.getString(1));
                model.setEmployeeName(cursor.getString(2));
                model.setFromDate(cursor.getString(3));
                model.setToDate(cursor.getString(4));
                model.setRole(cursor.getString(5));
                model.setShift(cursor.getString(6));
                model.setLeaveStatus(cursor.getString(7));
                model.setReason(cursor.getString(8));
                model.setLeaveType(cursor.getString(9));
                model.setDeviceCreatedDateTime(cursor.getString(10));
                model.setApprovedBy(cursor.getString(11));
                model.setAssignTo(cursor.getString(12));
                model.setFlag(cursor.getString(13));

                modelList.add(model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return modelList;
    }

    /**
     * Uses the same positional mapping as getLeaveRecords, but filters on leave status instead of
     * flag.
     */
    public List<LeaveModel> getLeaveRecordsApproved(String leaveStatusApproved) {
        List<LeaveModel> modelList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        String[] list = {leaveStatusApproved};
        Cursor cursor = db.query("leave_management", null,
                "KEY_LEAVE_STATUS=?",
                list
                , null, null, null, null);


        if (cursor.moveToFirst()) {

            do {
                LeaveModel model = new LeaveModel();
                model.setId(cursor.getString(0));
                model.setEmployeeId(cursor.getString(1));
                model.setEmployeeName(cursor.getString(2));
                model.setFromDate(cursor.getString(3));
                model.setToDate(cursor.getString(4));
                model.setRole(cursor.getString(5));
                model.setShift(cursor.getString(6));
                model.setLeaveStatus(cursor.getString(7));
                model.setReason(cursor.getString(8));
                model.setLeaveType(cursor.getString(9));
                model.setDeviceCreatedDateTime(cursor.getString(10));
                model.setApprovedBy(cursor.getString(11));
                model.setAssignTo(cursor.getString(12));
                model.setFlag(cursor.getString(13));

                modelList.add(model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return modelList;
    }
}
