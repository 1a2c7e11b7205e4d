package com.ixtatro.sanjeevani.io;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Single helper for all of the app's local tables. Each add method opens the database, inserts one
 * row and closes it again, so every call pays for a fresh open.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	// Keeps a single login row: an existing one is replaced.
	public void addLoginDetails(String doc_id, String role, String username) {
		// Any exception here is printed and swallowed, so callers never learn whether the login
		// row was saved. A throw before close() also leaves the database open.
		try {
			
		SQLiteDatabase db = this.getWritableDatabase();
		String login = "SELECT * FROM LoginDetails";
		Cursor crs = db.rawQuery(login, null);
		
		// Both branches insert the same three values. The only difference is that an existing row
		// is cleared first.
		if(crs.getCount()>0)
		{
			ContentValues values = new ContentValues();
			values.put("KEY_LOGIN_DOCTOR_ID", doc_id);
			values.put("KEY_LOGIN_ROLE", role);
			values.put("KEY_LOGIN_USERNAER", username);
			String whereClause="";
			// An empty whereClause makes SQLite delete every row, so the table ends up holding
			// only the row inserted next, however many rows it had before.
			db.delete("LoginDetails",whereClause, null);
			// The delete runs before the insert. If the insert is rejected, the table is left
			// empty, and the three getters then return "".
			db.insert("LoginDetails", null, values);
		}
		else
		{
		ContentValues values = new ContentValues();
		values.put("KEY_LOGIN_DOCTOR_ID", doc_id);
		values.put("KEY_LOGIN_ROLE", role);
		values.put("KEY_LOGIN_USERNAER", username);
		db.insert("LoginDetails", null, values);
		}
		db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns the doctor id from the first login row, or "" when no row exists. This opens and
	 * closes the database on every call.
	 */
	public String getLoginDoctorId() {
		String doc_id = "";
		SQLiteDatabase db = this.getReadableDatabase();
		String login = "SELECT * FROM LoginDetails";
		Cursor crs = db.rawQuery(login, null);

		if (crs != null) {
			if (crs.moveToFirst()) {
				// Column 0 of SELECT * is read as the doctor id. This relies on the table's column
				// order: doctor id first, then role, then username.
				doc_id = crs.getString(0);

			}
		}
		crs.close();
		db.close();
		return doc_id;
	}
	
	/**
	 * Returns the role from the first login row, or "" when no row exists.
	 */
	public String getLoginRole() {
		String role = "";
		SQLiteDatabase db = this.getReadableDatabase();
		String login = "SELECT * FROM LoginDetails";
		Cursor crs = db.rawQuery(login, null);

		if (crs != null) {
			if (crs.moveToFirst()) {
				// Column 1 of SELECT * is read as the role, by position and not by name.
				role = crs.getString(1);
			}
		}
		crs.close();
		db.close();
		return role;
	}
	
	/**
	 * Returns the username from the first login row, or "" when no row exists.
	 */
	public String getLoginUserName() {
		String login_name = "";
		SQLiteDatabase db = this.getReadableDatabase();
		String login = "SELECT * FROM LoginDetails";
		Cursor crs = db.rawQuery(login, null);

		if (crs != null) {
			if (crs.moveToFirst()) {
				// Column 2 of SELECT * is read as the username, by position and not by name.
				login_name = crs.getString(2);
			}
		}
		crs.close();
		db.close();
		return login_name;
	}

	/**
	 * Stores a ticket in the "doctor" table. Unlike the tracker copy, it carries speciesname,
	 * jmf_id and dtat, but no substatus, meters or selected doctor and paravet ids.
	 */
	public void addTicket(Ticket ticket) {
		try {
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
			values.put("speciesname", ticket.getSpeciesName());
			values.put("complaint_date", ticket.getComplaintDate());
			values.put("mobile_number", ticket.getMobileNumber());
			values.put("latitude", ticket.getLatitude());
			values.put("longitude", ticket.getLongitude());
			// The column is "appointeddate", while the getter is getAppointedate. Keep the column
			// name as written, because the other ticket tables use the same spelling.
			values.put("appointeddate", ticket.getAppointedate());
			values.put("jmf_id", ticket.getJMFID());
			values.put("dtat", ticket.getDTAT());
			values.put("total_cattles", ticket.getTotalCattles());
			values.put("actual_cattles", ticket.getActualCattles());
			values.put("cattleweight", ticket.getCattleWeight());
			values.put("seq_id", ticket.getSequenceID());
			values.put("otp", ticket.getOtp());
			values.put("ticketactive", ticket.getTicketActive());
			values.put("flag", ticket.getFlag());
			// inserting Row
			db.insert("doctor", null, values);
			db.close(); // Closing database connection
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Only the village's own id and name are taken from the getAllVillages* getters. The district
	 * fields come from separate getters.
	 */
	public void addVillage(Village village) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("village_id", village.getAllVillagesID());
		values.put("village_name", village.getAllVillagesName());
		values.put("district_id", village.getDistrictID());
		values.put("district_name", village.getDistrictName());
		values.put("created_datetime", village.getVillagedatetime());

		// Inserting Row
		db.insert("villages", null, values);
		db.close(); // Closing database connection

	}

	public void addSpecies(Species species) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("speciesid", species.getSpeciesID());
		values.put("speciesname", species.getSpeciesName());

		// Inserting Row
		db.insert("species", null, values);
		db.close(); // Closing database connection

	}

	public void addBreeds(Breed breed) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("breedid", breed.getBreedID());
		values.put("breedname", breed.getBreedName());
		values.put("yielder", breed.getYielder());
		values.put("strawbullno", breed.getStrawBullNo());

		// Inserting Row
		db.insert("breeds", null, values);
		db.close(); // Closing database connection

	}
	/**
	 * Same fields as addBreeds plus quantity, written to "breedstock" rather than "breeds".
	 */
	public void addBreedStock(Breed breed) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("breedid", breed.getBreedID());
		values.put("breedname", breed.getBreedName());
		values.put("quantity", breed.getQuantity());
		values.put("yielder", breed.getYielder());
		values.put("strawbullno", breed.getStrawBullNo());
		// Inserting Row
		db.insert("breedstock", null, values);
		db.close(); // Closing database connection

	}

	public void addNewMedicine(NewMedicine newmedicine) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("medicine_name", newmedicine.getMedicineNmae());
		values.put("medicine_company", newmedicine.getCompany());
		values.put("medicine_type", newmedicine.getType());
		values.put("medicine_genericname", newmedicine.getGenericName());
		values.put("medicine_pack", newmedicine.getPack());
		values.put("medicine_qty", newmedicine.getQuantity());
		values.put("medicine_unit", newmedicine.getUnit());
		values.put("medicine_flag", newmedicine.getFlag());
		// Inserting Row
		db.insert("newmedicine", null, values);
		db.close(); // Closing database connection

	}

	
	public void addROInventory(ROInventory roi) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ro_id", roi.getRoID());
		values.put("ro_name", roi.getRoName());
		values.put("ro_quantity", roi.getRoTotalQuantity());
		// The received quantity goes in its own column, next to the total in ro_quantity.
		values.put("ro_receivedQty",
				roi.getRoReceivedQuantity());
		values.put("ro_measure", roi.getRoMeasure());
		values.put("ro_flag", roi.getFlag());
		// Inserting Row
		db.insert("roinventory", null, values);
		db.close(); // Closing database connection

	}
	
	/**
	 * Report rows keep the id, name and both quantities, plus who created the entry and its
	 * entered and updated times. They carry no measure or flag, unlike "roinventory".
	 */
	public void addROInventoryReport(ROInventory roireport) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values1 = new ContentValues();
		values1.put("ro_id", roireport.getRoID());
		values1.put("ro_name", roireport.getRoName());
		values1.put("ro_quantity", roireport.getRoTotalQuantity());
		values1.put("ro_receivedQty",roireport.getRoReceivedQuantity());
		
		values1.put("ro_createdby", roireport.getCreatedBy());
		values1.put("ro_date", roireport.getEnteredDateTime());
		values1.put("ro_updated",roireport.getLastUpdatedDateTime());
		// Inserting Row
		db.insert("roinventory_report", null, values1);
		db.close(); // Closing database connection

	}
	

	public void addMedicine(Medicine medicine) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("medicine_id", medicine.getMedicineID());
		values.put("medicine_name", medicine.getMedicineName());
		values.put("medicine_quantity", medicine.getQuantity());
		values.put("medicine_measurement", medicine.getMeasurement());
		values.put("medicine_flag", medicine.getFlag());
		// Inserting Row
		db.insert("medinventory", null, values);
		db.close(); // Closing database connection

	}
	// Adding Wastage
	public void addMedicineWastage(Wastage wastage) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("medicine_id", wastage.getMedicineID());
		values.put("medicine_name", wastage.getMedicineName());
		values.put("medicine_qty", wastage.getQuantity());
		values.put("medicine_unit", wastage.getMeasurement());
		values.put("medicine_miss", wastage.getMissing());
		values.put("medicine_flag", wastage.getFlag());
		// Inserting Row
		db.insert("wastage", null, values);
		db.close(); // Closing database connection

	}
	/**
	 * One row per symptom. A ticket with several symptoms needs one call for each.
	 */
	public void addSymptomsForTicket(Symptom symptom) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", symptom.getTicketID());
		values.put("symptom_id", symptom.getALLSymptomsID());
		values.put("symptom_name", symptom.getALLSymptomsName());
		// Inserting Row
		db.insert("ticket_symptoms", null, values);
		db.close(); // Closing database connection

	}

	/**
	 * One row per disease linked to a ticket.
	 */
	public void addTicketDisease(Disease disease) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", disease.getTicketID());
		values.put("disease_id", disease.getDiseaseID());
		values.put("disease_name", disease.getDiseaseName());
		// Inserting Row
		db.insert("ticket_disease", null, values);
		db.close(); // Closing database connection

	}

	/**
	 * Writes advice_id and advice_name into "ticket_advise". The tracker table ticket_track_advise
	 * spells its columns advise_id and advise_name.
	 */
	public void addTicketAdvice(Advice advice) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", advice.getTicketID());
		values.put("advice_id", advice.getAdviceID());
		values.put("advice_name", advice.getAdviceName());
		// Inserting Row
		db.insert("ticket_advise", null, values);
		db.close(); // Closing database connection

	}

	/**
	 * The columns here use the pres_ prefix and include cattleweight. The tracker version,
	 * addTicketTrackerPres, uses prescription_* names and adds created_date and totalQauntity
	 * instead.
	 */
	public void addTicketPrescription(Prescription prescription) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", prescription.getTicketID());
		values.put("pres_id", prescription.getPrescriptionID());
		values.put("pres_name", prescription.getPrescriptionName());

		values.put("pres_qty", prescription.getQuantity());
		values.put("pres_measure", prescription.getMeasurement());
		values.put("pres_medicineid", prescription.getMedicineID());
		values.put("cattleweight", prescription.getCattleWeight());
		values.put("flag", prescription.getFlag());
		// Inserting Row
		Log.d("prescription", prescription.getPrescriptionName() + "");
		db.insert("ticket_prescription", null, values);
		db.close(); // Closing database connection

	}
	/**
	 * The columns here are treatment_mes and treatment_medicineid. The tracker version writes
	 * treatment_measure and treatment_medicine, so the names are not interchangeable between the
	 * two tables.
	 */
	public void addTicketTreatment(Treatment treatment) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", treatment.getTicketId());
		values.put("treatment_id", treatment.getTreatmentID());
		values.put("treatment_name", treatment.getTreatmentName());
		values.put("treatment_qty", treatment.getQuantity());
		values.put("treatment_mes", treatment.getMeasurement());
		values.put("treatment_medicineid", treatment.getMedicineID());
		values.put("cattleweight", treatment.getCattleWeight());
		values.put("treatment_flag", treatment.getFlag());
		// Inserting Row
		db.insert("ticket_treatment", null, values);
		db.close(); // Closing database connection

	}
	
	/**
	 * Tracker row for a ticket. It adds substatus, createddate, startmeter, endmeter and the
	 * selected doctor and paravet ids, and it omits speciesname, jmf_id and dtat.
	 */
	public void addTicketTracker(Ticket ticket) {
		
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
		values.put("substatus", ticket.getSubStatus());
		values.put("complaint_date", ticket.getComplaintDate());
		values.put("mobile_number", ticket.getMobileNumber());
		values.put("latitude", ticket.getLatitude());
		values.put("longitude", ticket.getLongitude());
		values.put("appointeddate", ticket.getAppointedate());
		values.put("cattleweight", ticket.getCattleWeight());
		values.put("createddate", ticket.getCreateddate());
		values.put("startmeter", ticket.getStartMeter());
		values.put("endmeter", ticket.getEndMeter());

		values.put("total_cattles", ticket.getTotalCattles());
		values.put("actual_cattles", ticket.getActualCattles());
		values.put("seq_id", ticket.getSequenceID());
		values.put("otp", ticket.getOtp());
		values.put("selecteddoctorid", ticket.getSelectedDoctor());
		values.put("selectedparavetid", ticket.getSelectedParavet());
		values.put("ticketactive", ticket.getTicketActive());
		values.put("flag", ticket.getFlag());
		
		// Logs the cattle weight and complaint date on separate lines under the tag "flag".
		Log.d("flag",ticket.getCattleWeight()+"\n"+ticket.getComplaintDate());
		// Inserting Row
		db.insert("ticket_tracker", null, values);
		db.close(); // Closing database connection

	}
	
	/**
	 * Tracker symptom rows add created_date and flag to the ticket and symptom fields.
	 */
	public void addTicketTrackerSymptom(Symptom symptom) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", symptom.getTicketID());
		values.put("symptom_id", symptom.getALLSymptomsID());
		values.put("symptom_name", symptom.getALLSymptomsName());
		values.put("created_date", symptom.getCreateddate());
		values.put("flag", symptom.getFlag());
		// Inserting Row
		db.insert("ticket_track_symptoms", null, values);
		db.close(); // Closing database connection

	}
	
	/**
	 * Tracker disease rows add created_date and flag to the ticket and disease fields.
	 */
	public void addTicketTrackerDisease(Disease disease) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", disease.getTicketID());
		values.put("disease_id", disease.getDiseaseID());
		values.put("disease_name", disease.getDiseaseName());
		values.put("created_date", disease.getCreateddate());
		values.put("flag", disease.getFlag());
		// Inserting Row
		db.insert("ticket_track_disease", null, values);
		db.close(); // Closing database connection

	}
	
	public void addTicketTrackerAdvice(Advice advice) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", advice.getTicketID());
		// The column names use "advise", unlike the advice_* columns of ticket_advise.
		values.put("advise_id", advice.getAdviceID());
		values.put("advise_name", advice.getAdviceName());
		values.put("created_date", advice.getCreateddate());
		values.put("flag", advice.getFlag());
		// Inserting Row
		db.insert("ticket_track_advise", null, values);
		db.close(); // Closing database connection

	}
	
	public void addTicketTrackerPres(Prescription prescription) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", prescription.getTicketID());
		values.put("prescription_id", prescription.getPrescriptionID());
		values.put("prescription_name", prescription.getPrescriptionName());
		values.put("prescription_qty", prescription.getQuantity());
		values.put("prescription_measure", prescription.getMeasurement());
		values.put("prescription_medicine", prescription.getMedicineID());
		values.put("created_date", prescription.getCreateddate());
		// "totalQauntity" must match the column name exactly as spelled. The same name is used in
		// ticket_track_treatment.
		values.put("totalQauntity", prescription.getTotalQuantity());
		values.put("flag", prescription.getFlag());
		// Inserting Row
		db.insert("ticket_track_prescription", null, values);
		db.close(); // Closing database connection

	}
	
	public void addTicketTrackerTreat(Treatment treatment) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", treatment.getTicketId());
		values.put("treatment_id", treatment.getTreatmentID());
		values.put("treatment_name", treatment.getTreatmentName());
		values.put("treatment_qty", treatment.getQuantity());
		values.put("treatment_measure", treatment.getMeasurement());
		values.put("treatment_medicine", treatment.getMedicineID());
		values.put("created_date", treatment.getCreateddate());
		values.put("totalQauntity", treatment.getTotalQuantity());
		values.put("flag", treatment.getFlag());
		// Inserting Row
		db.insert("ticket_track_treatment", null, values);
		db.close(); // Closing database connection

	}


	/**
	 * One row per call attempt for a ticket, with its DID number and success value.
	 */
	public void addPhoneCall(PhoneTrack phoneTrack) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket", phoneTrack.getTicket());
		values.put("createdate", phoneTrack.getCreatedate());
		values.put("didnumber", phoneTrack.getDIDno());
		values.put("success", phoneTrack.getPhSuccess());
		// Inserting Row
		db.insert("phonecall", null, values);
		db.close(); // Closing database connection
	}

	
	/**
	 * Stores one set of observations per call, keyed by ticket_id, into the "data" table.
	 */
	public void addCollectedata(CattleDetails cattleDetails) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("ticket_id", cattleDetails.getTicketID());
		values.put("temperature", cattleDetails.getTemperature());
		values.put("eyes", cattleDetails.getEyesColor());
		// Columns and getters are paired exactly as written here: "feases" takes the routine value
		// and "feasesroutine" takes the colour value.
		values.put("feases", cattleDetails.getFeasesRoutine());
		values.put("feasesroutine", cattleDetails.getFeasesColor());
		values.put("pattern",
				cattleDetails.getBreathingPattern());
		values.put("urine", cattleDetails.getUrineColor());
		values.put("foodintake", cattleDetails.getFoodIntake());
		values.put("flag", cattleDetails.getFlag());
		db.insert("data", null, values);
		db.close(); // Closing database connection
	}

	
	/**
	 * A doctor's block and district ids and names, stored together in one row.
	 */
	public void addDoctorDetails(DoctorDetails doctorDetails) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("doctorid", doctorDetails.getDoctorid());
		values.put("doctorname", doctorDetails.getDoctorName());
		values.put("blockid", doctorDetails.getBlockID());
		values.put("blockname", doctorDetails.getBlockName());
		values.put("districtid", doctorDetails.getDistrictID());
		values.put("districtname", doctorDetails.getDistrictName());
		db.insert("doctor_details", null, values);
		db.close(); // Closing database connection
	}

	// Adding Advisory tickets
	public void addAdTicket(Ticket ticket) {
		
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("ticket_id", ticket.getTicketID());
		values.put("farmer_id", ticket.getFarmerID());
		values.put("farmer_name", ticket.getFarmerName());
		values.put("village_id", ticket.getVillageID());
		values.put("village_name", ticket.getVillageName());
		values.put("status_id", ticket.getStatusID());
		values.put("status_name", ticket.getStatusName());
		values.put("complaint_date", ticket.getComplaintDate());
		values.put("mobile_number", ticket.getMobileNumber());
		values.put("latitude", ticket.getLatitude());
		values.put("longitude", ticket.getLongitude());
		values.put("appointeddate",
				ticket.getAppointedate());
		values.put("dtat", ticket.getDTAT());
		values.put("seq_id", ticket.getSequenceID());
		values.put("ticketactive", ticket.getTicketActive());
		values.put("flag", ticket.getFlag());
		values.put("advisory_type", ticket.getAdvisoryType());
		values.put("ad_query", ticket.getAdvisoryQuery());
		values.put("level_name", ticket.getLevelName());
		values.put("otp", ticket.getOtp());

		// inserting row
		db.insert("adtickets", null, values);
		db.close(); // closing database connection
	}

	
	/**
	 * Writes the same columns as addAdTicket, into "adtickets_tracker" instead of "adtickets".
	 * Keep the two methods in step when adding a column.
	 */
	public void addAdTicketTracker(Ticket ticket) {
		
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("ticket_id", ticket.getTicketID());
		values.put("farmer_id", ticket.getFarmerID());
		values.put("farmer_name", ticket.getFarmerName());
		values.put("village_id", ticket.getVillageID());
		values.put("village_name", ticket.getVillageName());
		values.put("status_id", ticket.getStatusID());
		values.put("status_name", ticket.getStatusName());
		values.put("complaint_date", ticket.getComplaintDate());
		values.put("mobile_number", ticket.getMobileNumber());
		values.put("latitude", ticket.getLatitude());
		values.put("longitude", ticket.getLongitude());
		values.put("appointeddate",ticket.getAppointedate());
		values.put("dtat", ticket.getDTAT());
		values.put("seq_id", ticket.getSequenceID());
		values.put("ticketactive", ticket.getTicketActive());
		values.put("flag", ticket.getFlag());
		values.put("advisory_type", ticket.getAdvisoryType());
		values.put("ad_query", ticket.getAdvisoryQuery());
		values.put("level_name", ticket.getLevelName());
		values.put("otp", ticket.getOtp());

		// inserting row
		db.insert("adtickets_tracker", null, values);
		db.close(); // closing database connection
	}

}
