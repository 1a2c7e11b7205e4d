package com.ixtatro.sanjeevani.io;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixtatro.sanjeevani.ai.AITickets;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
	
	 /**
	  * Rewrites the flag of one tracked disease row picked by ticket and disease id. ticket_id is
	  * put back with the same value it is matched on, so only the flag actually changes. Returns
	  * the number of rows changed; 0 means no such row, and nothing is inserted.
	  */
	 public int updateTicketTrackDisease(Disease disease) {
	       SQLiteDatabase db = this.getWritableDatabase();
	 
	       ContentValues values = new ContentValues();
	       values.put("ticket_id", disease.getTicketID());
	       values.put("flag", disease.getFlag());


	       // updating row
	       return db.update("ticket_track_disease", values, "ticket_id = ? and disease_id = ?",
	                new String[] { String.valueOf(disease.getTicketID()),disease.getDiseaseID()});
	    }
	   // code to update the single Prescription
	    public int updateTicketTrackPres(Prescription prescript) {
	       SQLiteDatabase db = this.getWritableDatabase();
	 
	       ContentValues values = new ContentValues();
	   	   values.put("ticket_id", prescript.getTicketID());
		   values.put("totalQauntity", prescript.getTotalQuantity());
		   values.put("flag", prescript.getFlag());
	 
	       // updating row
	       return db.update("ticket_track_prescription", values, "ticket_id = ? and "
	       		+ "prescription_id = ?",
	               new String[] { String.valueOf(prescript.getTicketID()),prescript.getPrescriptionID()});
	    }
	   // code to update the single Prescription
	    public int updateTicketPrescription(Prescription prescript) {
	       SQLiteDatabase db = this.getWritableDatabase();
	 
	       ContentValues values = new ContentValues();
	       values.put("pres_id", prescript.getPrescriptionID());
	   	   values.put("pres_name", prescript.getPrescriptionName());
	   	   values.put("pres_qty", prescript.getQuantity());
		   values.put("pres_measure", prescript.getMeasurement());
		   values.put("pres_medicineid", prescript.getMedicineID());
		   values.put("flag", prescript.getFlag());
		   // Concatenating with an empty string turns a null name into the text "null" before
		   // logging.
		   Log.d("prescription", prescript.getPrescriptionName()+"");
	 
	       // updating row
	       return db.update("ticket_prescription", values, "ticket_id = ? and "
	       		+ "pres_id = ?",
	               new String[] { String.valueOf(prescript.getTicketID()),String.valueOf(prescript.getPrescriptionID())});
	    }
	    
	    public int updateTicketTreatment(Treatment treatment) {
		       SQLiteDatabase db = this.getWritableDatabase();
		 
		       ContentValues values = new ContentValues();
		       values.put("treatment_id", treatment.getTreatmentID());
		   	   values.put("treatment_name", treatment.getTreatmentName());
		   	   values.put("treatment_qty", treatment.getQuantity());
			   values.put("treatment_mes", treatment.getMeasurement());
			   values.put("treatment_medicineid", treatment.getMedicineID());
			   values.put("treatment_flag", treatment.getFlag());
		 
		       return db.update("ticket_treatment", values, "ticket_id = ? and "
		       		+ "treatment_id = ?",
		               new String[] { String.valueOf(treatment.getTicketId()),String.valueOf(treatment.getTreatmentID())});
		    }
	    
	    public int updateTicketTrackAdvice(Advice advice) {
	       SQLiteDatabase db = this.getWritableDatabase();
	 
	       ContentValues values = new ContentValues();
	       values.put("ticket_id", advice.getTicketID());
		   values.put("flag", advice.getFlag());

	       // updating row
	       return db.update("ticket_track_advise", values, "ticket_id = ? and advise_id = ?",
	                new String[] { String.valueOf(advice.getTicketID()),advice.getAdviceID()});
	    }
	    
	    /**
	     * Same pattern as the other ticket_track updates: ticket_id is written back unchanged, so
	     * only totalQauntity and flag change for the matched ticket and treatment pair.
	     */
	    public int updateTicketTrackTreatMent(Treatment treat) {
		       SQLiteDatabase db = this.getWritableDatabase();
		 
		       ContentValues values = new ContentValues();
		       values.put("ticket_id", treat.getTicketId());
		   	   values.put("totalQauntity", treat.getTotalQuantity());
			   values.put("flag", treat.getFlag());
		 
		       return db.update("ticket_track_treatment", values, "ticket_id = ?  and "
		       		+ "treatment_id = ?",
		               new String[] { String.valueOf(treat.getTicketId()),treat.getTreatmentID()});
		    }
	    
	    // code to update the single roinventory
	    public int updateROInventory(ROInventory R) {
	       SQLiteDatabase db = this.getWritableDatabase();
	 
	       ContentValues values = new ContentValues();

	       values.put("ro_id", R.getRoID());
	       values.put("ro_name", R.getRoName());
	       values.put("ro_quantity", R.getRoTotalQuantity());
	       values.put("ro_receivedQty", R.getRoReceivedQuantity());
	       values.put("ro_measure", R.getRoMeasure());
	       values.put("ro_flag", R.getFlag());
	 
	       // updating row
	       return db.update("roinventory", values, "ro_id = ?",
	               new String[] { String.valueOf(R.getRoID())});
	    }
	    
	    /**
	     * Keyed by medicine_id, which is written back with the value it is matched on.
	     */
	    public int updateMedicineInventory(Medicine med) {
	       SQLiteDatabase db = this.getWritableDatabase();
	 
	       ContentValues values = new ContentValues();

	       values.put("medicine_id", med.getMedicineID());
	       values.put("medicine_name", med.getMedicineName());
	       values.put("medicine_quantity", med.getQuantity());
	       values.put("medicine_measurement", med.getMeasurement());
	       values.put("medicine_flag", med.getFlag());
	 
	       // updating row
	       return db.update("medinventory", values, "medicine_id = ?",
	               new String[] { String.valueOf(med.getMedicineID())});
	    }
	    
	    /**
	     * Keyed by medicine_id; medicine_miss is stored alongside the quantity for the same
	     * medicine.
	     */
	    public int updateMedicineWastage(Wastage wast) {
	       SQLiteDatabase db = this.getWritableDatabase();
	 
	       ContentValues values = new ContentValues();

	       values.put("medicine_id", wast.getMedicineID());
	       values.put("medicine_name", wast.getMedicineName());
	       values.put("medicine_qty", wast.getQuantity());
	       values.put("medicine_unit", wast.getMeasurement());
	       values.put("medicine_miss", wast.getMissing());
	       values.put("medicine_flag", wast.getFlag());
	 
	       // updating row
	       return db.update("wastage", values, "medicine_id = ?",
	               new String[] { String.valueOf(wast.getMedicineID())});
	    }
	    
	    /**
	     * Rows are keyed by medicine_name, so every row sharing that name gets the same values.
	     * The name itself is written back unchanged.
	     */
	    public int updateNewMedicine(NewMedicine N) {
		       SQLiteDatabase db = this.getWritableDatabase();
		 
		       ContentValues values = new ContentValues();

		       values.put("medicine_name", N.getMedicineNmae());
		       values.put("medicine_company", N.getCompany());
		       values.put("medicine_type", N.getType());
		       values.put("medicine_genericname", N.getGenericName());
		       values.put("medicine_pack", N.getPack());
		       values.put("medicine_qty", N.getQuantity());
		       values.put("medicine_unit", N.getUnit());
		       values.put("medicine_flag", N.getFlag());
		 
		       // updating row
		       return db.update("newmedicine", values, "medicine_name = ?",
		               new String[] { String.valueOf(N.getMedicineNmae())});
		    }
	    
	    /**
	     * One "data" row per ticket is assumed; every row with this ticket_id is overwritten.
	     */
	    public int updateCollectedata(CattleDetails data) {
		       SQLiteDatabase db = this.getWritableDatabase();
		 
		       ContentValues values = new ContentValues();

		       values.put("ticket_id", data.getTicketID());
		       values.put("temperature", data.getTemperature());
		       values.put("eyes", data.getEyesColor());
		       values.put("feases", data.getFeasesColor());
		       values.put("feasesroutine", data.getFeasesRoutine());
		       values.put("pattern", data.getBreathingPattern());
		       values.put("urine", data.getUrineColor());
		       values.put("foodintake", data.getFoodIntake());
		        values.put("flag", data.getFlag());
		 
		       // updating row
		       return db.update("data", values, "ticket_id = ?",
		               new String[] { String.valueOf(data.getTicketID())});
		    }
	    
	    /**
	     * Keyed by breedid. Unlike updateBreedStock, no quantity is written.
	     */
	    public int updateBreed(Breed breed) {
		       SQLiteDatabase db = this.getWritableDatabase();
		 
		       ContentValues values = new ContentValues();

		       values.put("breedid", breed.getBreedID());
		       values.put("breedname", breed.getBreedName());
		       values.put("yielder", breed.getYielder());
		       values.put("strawbullno", breed.getStrawBullNo());
		       
		 
		       // updating row
		       return db.update("breeds", values, "breedid = ?",
		               new String[] { String.valueOf(breed.getBreedID())});
		    }
	    
	    /**
	     * Same key as updateBreed but on breedstock, and quantity is written as well.
	     */
	    public int updateBreedStock(Breed breed) {
		       SQLiteDatabase db = this.getWritableDatabase();
		 
		       ContentValues values = new ContentValues();

		       values.put("breedid", breed.getBreedID());
		       values.put("breedname", breed.getBreedName());
		       values.put("quantity", breed.getQuantity());
		       values.put("yielder", breed.getYielder());
		       values.put("strawbullno", breed.getStrawBullNo());
		       
		 
		       // updating row
		       return db.update("breedstock", values, "breedid = ?",
		               new String[] { String.valueOf(breed.getBreedID())});
		    }
	    
	     /**
	      * Counts tickets at one level that are still open, meaning any status other than Closed
	      * or Not Treated. A null level becomes the text "null" through String.valueOf and matches
	      * no SQL NULL.
	      */
	     public  int getLevelCount(String levelName) {
	            String countQuery = "SELECT COUNT (*) FROM doctor WHERE "
	                    + "status_name NOT IN ('Closed','Not Treated')" + " AND level_name = ?";

	    	 SQLiteDatabase db = this.getReadableDatabase();
	         Cursor cursor = db.rawQuery(countQuery, new String[] {String.valueOf(levelName)});
	         Log.i("cursor",""+"SELECT COUNT (*) FROM doctor WHERE status_name NOT IN ('Closed','Not Treated')");
	         int count = 0;
	         // COUNT(*) always yields exactly one row, so count stays 0 only if the query returns
	         // no cursor.
	         if (cursor != null) {
	             if (cursor.getCount() > 0) {
	                 cursor.moveToFirst();
	                 count = cursor.getInt(0);
	             }
	             cursor.close();
	         }
	         // Closes the connection the helper hands out; the next getReadableDatabase or
	         // getWritableDatabase call opens it again.
	         db.close();
	         return count;
	    }
	     
	     /**
	      * Exact match on status_name; a null status becomes the text "null" through
	      * String.valueOf.
	      */
	     public  int getStatusCount(String statusName) {
	            String countQuery = "SELECT COUNT (*) FROM doctor WHERE " ;
	                    
	            countQuery += "status_name=?";

	    	 SQLiteDatabase db = this.getReadableDatabase();
	         Cursor cursor = db.rawQuery(countQuery, new String[] {String.valueOf(statusName)});
	         int count = 0;
	         if (cursor != null) {
	             if (cursor.getCount() > 0) {
	                 cursor.moveToFirst();
	                 count = cursor.getInt(0);
	             }
	             cursor.close();
	         }
	         db.close();
	         return count;
	    }
	     
	     public int getTicketCount() {
		    	 String countQuery = "SELECT COUNT (*) FROM doctor";
		    	 SQLiteDatabase db = this.getReadableDatabase();
		         Cursor cursor = db.rawQuery(countQuery, null);
		         int count = 0;
		         if (cursor != null) {
		             if (cursor.getCount() > 0) {
		                 cursor.moveToFirst();
		                 count = cursor.getInt(0);
		             }
		             cursor.close();
		         }
		         db.close();
		         return count;
	    }
	     
	     /**
	      * Number of "doctor" rows with this ticket_id. Callers can test it for 0 to see whether
	      * the ticket is already stored.
	      */
	     public int getTicketCount(String ID) {
		    	 String countQuery = "SELECT COUNT (*) FROM doctor WHERE " ;
		                 
			     countQuery += "ticket_id=?";
			    	 SQLiteDatabase db = this.getReadableDatabase();
			         Cursor cursor = db.rawQuery(countQuery, new String[] {String.valueOf(ID)});
			         int count = 0;
			         if (cursor != null) {
			             if (cursor.getCount() > 0) {
			                 cursor.moveToFirst();
			                 count = cursor.getInt(0);
			             }
			             cursor.close();
			         }
			         db.close();
			         return count;
	    }
	     
	     public int getMedicineCount() {
		    	 String countQuery = "SELECT COUNT (*) FROM medinventory";
		    	 SQLiteDatabase db = this.getReadableDatabase();
		         Cursor cursor = db.rawQuery(countQuery, null);
		         int count = 0;
		         if (cursor != null) {
		             if (cursor.getCount() > 0) {
		                 cursor.moveToFirst();
		                 count = cursor.getInt(0);
		             }
		             cursor.close();
		         }
		         db.close();
		         return count;
	    }
	     
	     /**
	      * Row count of the report table, which deleteAllROInventoryReport empties.
	      */
	     public int getROInventoryReportCount() {
		    	 String countQuery = "SELECT COUNT (*) FROM roinventory_report";

		    	 SQLiteDatabase db = this.getReadableDatabase();
		         Cursor cursor = db.rawQuery(countQuery, null);
		         int count = 0;
		         if (cursor != null) {
		             if (cursor.getCount() > 0) {
		                 cursor.moveToFirst();
		                 count = cursor.getInt(0);
		             }
		             cursor.close();
		         }
		         db.close();
		         return count;
	    }
	     
	     /**
	      * Returns the ticket_id of the first row when ordered by ticket_id descending, or an
	      * empty string when "doctor" has no rows. If ticket_id is stored as text, the ordering is
	      * textual, so "9" sorts above "10".
	      */
	     public String getLatestTicket() {
	            SQLiteDatabase db = this.getWritableDatabase();

	            String selectQuery = "SELECT *  FROM doctor ORDER BY ticket_id DESC";            
	            String ticketId= "";
	            Cursor cursor = db.rawQuery(selectQuery,null);
	            if (cursor.moveToFirst()) {
        	        ticketId = cursor.getString(cursor.getColumnIndex("ticket_id"));   
	            }
	            cursor.close();
	            return ticketId;
	    }
	     
	     /**
	      * A null WHERE clause deletes every row of the report table. The connection is left open
	      * here.
	      */
	     public void deleteAllROInventoryReport(){
	    	 SQLiteDatabase db = this.getWritableDatabase();
	    	 db.delete("roinventory_report", null, null);
	     }
	     
	     /**
	      * Removes all symptom rows of one ticket. A null id becomes the text "null" and so
	      * deletes nothing.
	      */
	     public void deleteTicketSymptom(String ticketID){
	    	 SQLiteDatabase db = this.getWritableDatabase();
	   		 db.delete("ticket_symptoms", "ticket_id = ?", new String[] {String.valueOf(ticketID)});
	   		 db.close();
	   	 }
	     
	     public void deleteTicketDisease(String ticketID){
	    	 SQLiteDatabase db = this.getWritableDatabase();
	   		 db.delete("ticket_disease", "ticket_id = ?", new String[] {String.valueOf(ticketID)});
	   		 db.close();
	   	 }
	     
	     public void deleteTicketPres(String ticketID){
	    	 SQLiteDatabase db = this.getWritableDatabase();
	   		 db.delete("ticket_prescription", "ticket_id = ?", new String[] {String.valueOf(ticketID)});
	   		 db.close();
	   	 }
	     
	     public void deleteTicketTreatment(String ticketID){
	    	 SQLiteDatabase db = this.getWritableDatabase();
	   		 db.delete("ticket_treatment", "ticket_id = ?", new String[] {String.valueOf(ticketID)});
	   		 db.close();
	   	 }
	     
	     public void deleteTicketAdvice(String ticketID){
	    	 SQLiteDatabase db = this.getWritableDatabase();
	   		 db.delete("ticket_advise", "ticket_id = ?", new String[] {String.valueOf(ticketID)});
	   		 db.close();
	   	 }

	     /**
	      * Deletes by ro_id; a null id becomes the text "null" through String.valueOf.
	      */
	     public void deleteROInventory(String id){
	    	 SQLiteDatabase db = this.getWritableDatabase();
	   		 db.delete("roinventory", "ro_id = ?", new String[] {String.valueOf(id)});
	   		 db.close();
	     }
	    
	    /**
	     * Returns an empty list, never null, when no row has this flag.
	     */
	    public List<Symptom> getTicketTrackerSymptoms(String flag) {
	       List<Symptom> ssyList = new ArrayList<Symptom>();
	       SQLiteDatabase db = this.getWritableDatabase();
	       // The ORDER BY is appended to the selection string, so SQLite builds "WHERE flag=?
	       // ORDER BY created_date". The orderBy argument must stay null, or the statement would
	       // carry two ORDER BY clauses.
	       Cursor cursor = 
	       		 db.query("ticket_track_symptoms", new String[] {"symptom_id", "symptom_name", "created_date", "flag"}, "flag=?"
	       		 + " ORDER BY created_date",new String[] {String.valueOf(flag)} ,null, null, null, null);
	       // looping through all rows and adding to list
	       if (cursor.moveToFirst()) {
	           do {
	        	   Symptom symp = new Symptom();
	        	   // Columns are read by position, so these indexes must follow the projection
	        	   // order above.
	        	   symp.setALLSymptomsID(cursor.getString(0));
	        	   symp.setALLSymptomsName(cursor.getString(1));
	        	   symp.setCreateddate(cursor.getString(2));
	        	   symp.setFlag(cursor.getString(3));
	        	   
	               ssyList.add(symp);
	           } while (cursor.moveToNext());
	       }
	        cursor.close();
	       return ssyList;
	    }

	   public List<Disease> getTicketTrackerDisease(String flag) {
	       List<Disease> dsyList = new ArrayList<Disease>();
	       SQLiteDatabase db = this.getWritableDatabase();
	       // Selection carries the ORDER BY; see the symptom query. orderBy must remain null.
	       Cursor cursor = 
	       		 db.query("ticket_track_disease", new String[] {"disease_id", "disease_name", "created_date", "flag"}, "flag=?"
		       		 + " ORDER BY created_date",new String[] {String.valueOf(flag)}, null, null, null, null);
	       // looping through all rows and adding to list
	       if (cursor.moveToFirst()) {
	           do {
	        	   Disease dsy = new Disease();

	        	   dsy.setDiseaseID(cursor.getString(0));
	        	   dsy.setDiseaseName(cursor.getString(1));
	        	   dsy.setCreateddate(cursor.getString(2));
	        	   dsy.setFlag(cursor.getString(3));
	        	   
	        	   dsyList.add(dsy);
	           } while (cursor.moveToNext());
	       }
	        cursor.close();
	       return dsyList;
	    }
	   
	   public List<Prescription> getTicketTRackerPrescription(String flag) {
	       List<Prescription> prsyList = new ArrayList<Prescription>();
	       SQLiteDatabase db = this.getWritableDatabase();
	       // Eight columns are projected; the getString indexes 0 to 7 below depend on this exact
	       // order.
	       Cursor cursor = 
	       		 db.query("ticket_track_prescription", new String[] {"prescription_id", "prescription_name", "prescription_qty", 
	       		 "prescription_measure","prescription_medicine","created_date", "totalQauntity", "flag"}, "flag=?"
		       		 + " ORDER BY created_date",new String[] {String.valueOf(flag)}, null, null, null, null);
	       // looping through all rows and adding to list
	       if (cursor.moveToFirst()) {
	           do {
	        	   Prescription prsy = new Prescription();
	        	   prsy.setPrescriptionID(cursor.getString(0));
	        	   prsy.setPrescriptionName(cursor.getString(1));
	        	   prsy.setQuantity(cursor.getString(2));
	        	   prsy.setMeasurement(cursor.getString(3));
	        	   prsy.setMedicineID(cursor.getString(4));
	        	   prsy.setCreateddate(cursor.getString(5));
	        	   prsy.setTotalQuantity(cursor.getString(6));
	        	   prsy.setFlag(cursor.getString(7));

	        	   prsyList.add(prsy);
	           } while (cursor.moveToNext());
	       }
	        cursor.close();
	       return prsyList;
	    }
	   
	   public List<Advice> getTicketTrackerAdvice(String flag) {
	       List<Advice> advList = new ArrayList<Advice>();
	       SQLiteDatabase db = this.getWritableDatabase();
	       // Sorting rides in the selection string, so the orderBy argument stays null.
	       Cursor cursor = 
	       		 db.query("ticket_track_advise", new String[] {"advise_id", "advise_name", "created_date", "flag"}, "flag=?"
		       		 + " ORDER BY created_date",new String[] {String.valueOf(flag)}, null, null, null, null);
	       // looping through all rows and adding to list
	       if (cursor.moveToFirst()) {
	           do {
	        	   Advice adv = new Advice();

	        	   adv.setAdviceID(cursor.getString(0));
	        	   adv.setAdviceName(cursor.getString(1));
	        	   adv.setCreateddate(cursor.getString(2));
	        	   adv.setFlag(cursor.getString(3));
	        	   
	        	   advList.add(adv);
	           } while (cursor.moveToNext());
	       }
	        cursor.close();
	       return advList;
	    }
	   
	   public List<Treatment> getTicketTrackerTreatment(String flag) {
	       List<Treatment> treatList = new ArrayList<Treatment>();
	       SQLiteDatabase db = this.getWritableDatabase();
	       // Projection order fixes the column indexes read in the loop below.
	       Cursor cursor = 
	       		 db.query("ticket_track_treatment", new String[] {"treatment_id", "treatment_name", "treatment_qty", 
	       		 "treatment_measure","treatment_medicine","created_date", "totalQauntity", "flag"}, "flag=?"
		       		 + " ORDER BY created_date",new String[] {String.valueOf(flag)}, null, null, null, null);
	       // looping through all rows and adding to list
	       if (cursor.moveToFirst()) {
	           do {
	        	   Treatment treat = new Treatment();

	        	   treat.setTreatmentID(cursor.getString(0));
	        	   treat.setTreatmentName(cursor.getString(1));
	        	   treat.setQuantity(cursor.getString(2));
	        	   treat.setMeasurement(cursor.getString(3));
	        	   treat.setMedicineID(cursor.getString(4));
	        	   treat.setCreateddate(cursor.getString(5));
	        	   treat.setTotalQuantity(cursor.getString(6));
	        	   treat.setFlag(cursor.getString(7));
	        	   
	        	   treatList.add(treat);
	           } while (cursor.moveToNext());
	       }
	        cursor.close();
	       return treatList;
	    }

	
	/**
	 * Closes any open database when the helper is garbage-collected. When that runs is up to the
	 * JVM, so it is no substitute for closing explicitly.
	 */
	@Override
	protected void finalize() throws Throwable {
	 close();
	super.finalize();
	}

	
	 /**
	  * Rewrites every column of the ticket row in "doctor", including ticket_id with its own
	  * value. Returns 0 when the ticket is not stored yet; no row is inserted.
	  */
	 public int updateTicketPush(Ticket ticket) {
 	       SQLiteDatabase db = this.getWritableDatabase();
 	 
 	       ContentValues values = new ContentValues();
	       values.put("ticket_id", ticket.getTicketID());
	       values.put("farmer_id", ticket.getFarmerID());
	       values.put("farmer_name", ticket.getFarmerName());
	       values.put("village_id", ticket.getVillageID());
	       values.put("village_name", ticket.getVillageName());
	       values.put("level_name", ticket.getLevelName());
	       values.put("status_id", ticket.getStatusID());
	       values.put("status_name", ticket.getStatusName());
	       values.put("complaint_date", ticket.getComplaintDate());
	       values.put("mobile_number", ticket.getMobileNumber());
	       values.put("latitude", ticket.getLatitude());
	       values.put("longitude", ticket.getLongitude());
	       values.put("appointeddate", ticket.getAppointedate());
	       values.put("jmf_id", ticket.getJMFID());
	       values.put("ticketactive", ticket.getTicketActive());
	       values.put("flag", ticket.getFlag());

 	       // updating row
 	       return db.update("doctor", values, "ticket_id = ?",
 	               new String[] { String.valueOf(ticket.getTicketID())});
 	    }
	 
	   /**
	    * Both key columns are rewritten with the values they are matched on; only symptom_name
	    * changes in effect.
	    */
	   public int updateTicketSymptoms(Symptom symptom) {
	        SQLiteDatabase db = this.getWritableDatabase();

	        ContentValues values = new ContentValues();
	        values.put("ticket_id", symptom.getTicketID());
	        values.put("symptom_id", symptom.getALLSymptomsID());
	        values.put("symptom_name", symptom.getALLSymptomsName());

	        // updating row
	        return db.update("ticket_symptoms", values, "ticket_id = ? and symptom_id = ?",
	                new String[] { String.valueOf(symptom.getTicketID()), String.valueOf(symptom.getALLSymptomsID())});
	    }

	   /**
	    * As with symptoms, only disease_name changes in effect; the two key columns keep their
	    * matched values.
	    */
	   public int updateTicketDisease(Disease disease) {
	        SQLiteDatabase db = this.getWritableDatabase();

	        ContentValues values = new ContentValues();
	        values.put("ticket_id", disease.getTicketID());
	        values.put("disease_id", disease.getDiseaseID());
	        values.put("disease_name", disease.getDiseaseName());

	        // updating row
	        return db.update("ticket_disease", values, "ticket_id = ? and disease_id = ?",
	                new String[] { String.valueOf(disease.getTicketID()), String.valueOf(disease.getDiseaseID())});
	    }

	   /**
	    * The WHERE clause uses ticket_id alone, so every advice row of that ticket receives the
	    * same advice_id and advice_name.
	    */
	   public int updateTicketAdvice(Advice advice) {
	        SQLiteDatabase db = this.getWritableDatabase();

	        ContentValues values = new ContentValues();
	        values.put("ticket_id", advice.getTicketID());
	        values.put("advice_id", advice.getAdviceID());
	        values.put("advice_name", advice.getAdviceName());

	        // updating row
	        return db.update("ticket_advise", values, "ticket_id = ?",
	                new String[] { String.valueOf(advice.getTicketID())});
	    }
	   
	   /**
	    * Inserts one AI ticket row. SQLiteDatabase.insert reports a failed insert by returning -1
	    * rather than throwing, and that result is ignored here. Any thrown exception is only
	    * printed.
	    */
	   public void addAITicket(AITickets ticket) {
		      SQLiteDatabase db = this.getWritableDatabase();
		      try
		      {
		              ContentValues values = new ContentValues();

		              values.put("ticket_id", ticket.getTicketID());
		              values.put("farmer_id", ticket.getFarmerID());
		              values.put("farmer_name", ticket.getFarmerName());
		              values.put("village_id", ticket.getVillageID());
		              values.put("village_name", ticket.getVillageName());
		              values.put("status_id", ticket.getStatusID());
		              values.put("status_name", ticket.getStatusName());
		              values.put("breedid", ticket.getBreedID());
		              values.put("breedname", ticket.getBreedName());
		              values.put("complaint_date", ticket.getComplaintDate());
		              values.put("mobile_number", ticket.getMobileNumber());
		              values.put("latitude", ticket.getLatitude());
		              values.put("longitude", ticket.getLongitude());
		              values.put("appointeddate", ticket.getAppointedate());
		              values.put("atat", ticket.getATAT());
		              values.put("dtat", ticket.getDTAT());
		              values.put("semendate", ticket.getSemenDate());
		              values.put("seq_id", ticket.getSequenceid());
		              values.put("otp", ticket.getOtp());
		              values.put("days", ticket.getDays());
		              values.put("aifeedback", ticket.getFeedback());
		              values.put("airemarks", ticket.getRemarks());
		              values.put("ticketactive", ticket.getTicketActive());
		              values.put("flag", ticket.getFlag());

		              // Inserting Row
		              db.insert("aitickets", null, values);
		              // Reached only when nothing above throws; after an exception the connection
		              // stays open.
		              db.close(); // Closing database connection
		      }

		      catch(SQLException e)
		      {
		              e.printStackTrace();
		      }
		      catch(Exception e)
		      {
		              e.printStackTrace();
		      }
		}


}
