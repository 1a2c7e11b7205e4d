package com.ixtatro.sanjeevani.io;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixtatro.sanjeevani.ai.AITickets;
import java.util.ArrayList;
import java.util.List;

/**
 * Every read maps columns by position, so each projection's order must match the index passed to
 * its getters. Cursors are closed before returning, and only getAdTicketCount closes the database
 * itself.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	 /**
	  * Returns a Status built from status_name for the given id. Only the first matching row is
	  * read.
	  */
	 public Status getStatusName(String statusId){
		 SQLiteDatabase db = this.getReadableDatabase();	
		 Status status=null;
		 // status_name is the only projected column, so it is read at index 0.
		 Cursor cursor = db.query("status", new String[] { "status_name"},"status_id=?",new String[] { statusId },null,null, null, null);
		 if (cursor != null)
			 cursor.moveToFirst();
		 status=new Status(cursor.getString(0));		
		 cursor.close();
		 return status;
	 }
	
		/**
		 * Returns one row per district. Combined with groupBy districtid, the doctor and block
		 * fields of each row come from whichever row SQLite picks for that group, so only the
		 * district id and name describe the group reliably.
		 */
		public List<DoctorDetails> getDoctorDistrict() {
		    List<DoctorDetails> getDoctor = new ArrayList<DoctorDetails>();
			SQLiteDatabase db  = this.getWritableDatabase();
			// distinct=true together with groupBy "districtid" gives one row per district.
			Cursor c = db.query(true, "doctor_details", new String[] { "doctorid","doctorname","blockid","blockname","districtid","districtname"}, null, null, "districtid", null, null, null);			
		    		   
		    // moveToFirst is false on an empty result, which leaves the returned list empty.
		    if (c.moveToFirst()) {
		        do {
		        	DoctorDetails dd=new DoctorDetails();
		            dd.setDoctorid(c.getString(0));
		            dd.setDoctorName(c.getString(1));  
		            dd.setBlockID(c.getString(2));
		            dd.setBlockName(c.getString(3));  
		            dd.setDistrictID(c.getString(4));
		            dd.setDistrictName(c.getString(5)); 
		            getDoctor.add(dd);
		        } while (c.moveToNext());
		    }
		    c.close();
			return getDoctor;
	      }
	 /**
	  * Returns one row per block in the given district. As with districts, the doctor fields of
	  * each row come from one arbitrary row of that block.
	  */
	 public List<DoctorDetails> getDoctorBlock(String districtID) {     
		    List<DoctorDetails> getDoctor = new ArrayList<DoctorDetails>();   		
			SQLiteDatabase db  = this.getWritableDatabase();
		    // Grouping by blockid collapses the district's rows to one per block.
		    Cursor c = db.query(true, "doctor_details", new String[] { "doctorid","doctorname","blockid","blockname","districtid","districtname"},  "districtid=?",new String[] { districtID }, "blockid", null, null, null);		    
		    if (c.moveToFirst()) {
		        do {
		        	DoctorDetails dd=new DoctorDetails();
		            dd.setDoctorid(c.getString(0));
		            dd.setDoctorName(c.getString(1));  
		            dd.setBlockID(c.getString(2));
		            dd.setBlockName(c.getString(3));  
		            dd.setDistrictID(c.getString(4));
		            dd.setDistrictName(c.getString(5)); 
		            getDoctor.add(dd);
		        } while (c.moveToNext());
		    }
		    c.close();
			return getDoctor;
	      }
	  /**
	   * Returns every distinct doctor row in the block, with no grouping, so one block yields many
	   * doctors.
	   */
	  public List<DoctorDetails> getDoctor(String blockID) {
			    List<DoctorDetails> getDoctor = new ArrayList<DoctorDetails>();
				SQLiteDatabase db  = this.getWritableDatabase();
				Cursor c = db.query(true, "doctor_details", new String[] { "doctorid","doctorname","blockid","blockname","districtid","districtname"}, "blockid=?",new String[] { blockID }, null, null, null, null);			
			   		   
			    if (c.moveToFirst()) {
			        do {
			        	DoctorDetails dd=new DoctorDetails();
			            dd.setDoctorid(c.getString(0));
			            dd.setDoctorName(c.getString(1));  
			            dd.setBlockID(c.getString(2));
			            dd.setBlockName(c.getString(3));  
			            dd.setDistrictID(c.getString(4));
			            dd.setDistrictName(c.getString(5)); 
			            getDoctor.add(dd);
			        } while (c.moveToNext());
			    }
			    c.close();
				return getDoctor;
		    }
	/**
	 * Looks up seq_id and otp for a ticket in the doctor table. With no match it returns
	 * Ticket("","") rather than null. Null comes back only when the query throws, because the
	 * exception is printed and swallowed.
	 */
	public Ticket getSequenceid(String ticketID){		
		 SQLiteDatabase db = this.getReadableDatabase();	
		 Ticket ticket = null;
		 try{
			 Cursor cursor = db.query("doctor", new String[] { "seq_id","otp" },"ticket_id=?",new String[] { ticketID },null,null, null, null);		
			 if (cursor!=null && cursor.moveToFirst()){
				 // seq_id is read as an int at index 0 and otp as text at index 1, following the
				 // projection order.
				 ticket=new Ticket(cursor.getInt(0),
						 cursor.getString(1));
			 }else{
				 ticket=new Ticket("","");
			 }
			 cursor.close();
		 }catch(Exception e){
			 e.printStackTrace();
		 }
	      return ticket;	
	}	
	/**
	 * Same lookup as getSequenceid, against the aitickets table. No match gives AITickets("",""),
	 * and a thrown exception gives null.
	 */
	public AITickets getSequenceidAI(String ticketID){		
				 SQLiteDatabase db = this.getReadableDatabase();	
				 AITickets ticket = null;
				 try{
					 Cursor cursor = db.query("aitickets", new String[] { "seq_id","otp" },"ticket_id=?",new String[] { ticketID },null,null, null, null);		
					 if (cursor!=null && cursor.moveToFirst()){
						 ticket=new AITickets(cursor.getInt(0),
								 cursor.getString(1));
					 }else{
						 ticket=new AITickets("","");
					 }
					 cursor.close();
				 }catch(Exception e){
					 e.printStackTrace();
				 }
			      return ticket;	
			}
	 /**
	  * Builds the menu for one or more roles. A value with "/" is split and each role is queried
	  * separately, and the rows are appended in role order. An item granted to two of the roles
	  * therefore appears twice.
	  */
	 public ArrayList<MenuItemModel> getMenuItems(String userRole){	
		 ArrayList<MenuItemModel> arrCMI=new ArrayList<>();	
		 SQLiteDatabase db = this.getReadableDatabase();	
		 // several roles may be given, separated by "/"
		 if(userRole.contains("/")){
			 // For example, "A/B" gives ["A","B"]. String.split drops trailing empty strings, so
			 // "A/" queries only "A".
			 String role[]=userRole.split("/");				 
				 for ( int i = 0; i < role.length; i++) {	 
					 // LIKE with a bound value and no wildcard matches the whole Roles value,
					 // ignoring ASCII case. A "%" or "_" inside a role acts as a pattern.
					 // IsSubMenuActive LIKE '1' keeps only rows whose value is exactly "1", so
					 // every returned item has isSubMenuActive true.
					 Cursor c1 = db.rawQuery("SELECT Menu,SubMenu,IsSubMenuActive FROM tbl_MenuConfig WHERE Roles LIKE ? AND IsSubMenuActive LIKE '1'" , new String[] { role[i] });	       
				     if (c1.moveToFirst()) {
				        do {
				        	String mainMenu = c1.getString(0);	   
				        	String subMenu = c1.getString(1);	   		        	
							 boolean isSubMenuActive=getBooleanValue(c1.getString(2)); 	 	
							 arrCMI.add(new MenuItemModel(mainMenu,subMenu,isSubMenuActive));
				        } while (c1.moveToNext());
				     }   
				    c1.close();	
				 }
		 }else{		
			 // Same query as the split branch, for a single role.
			 Cursor c1 = db.rawQuery("SELECT Menu,SubMenu,IsSubMenuActive FROM tbl_MenuConfig WHERE Roles LIKE ? AND IsSubMenuActive LIKE '1'" , new String[] { userRole });	   
			 if (c1.moveToFirst()) {
		        do {
		        	String mainMenu = c1.getString(0);	   
		        	String subMenu = c1.getString(1);	   		        	
					 boolean isSubMenuActive=getBooleanValue(c1.getString(2)); 	 	
					 arrCMI.add(new MenuItemModel(mainMenu,subMenu,isSubMenuActive));
		        } while (c1.moveToNext());
			 }
			 c1.close();	 
		 }
		
	      return arrCMI;	
	}	
	
	/**
	 * Returns true only for "1" after trimming. " 1 " gives true, while "true", "0", "" and null
	 * give false.
	 */
	private boolean getBooleanValue(String value){	  
	      boolean status=false;
	      if(value !=null && value.length()>0){
	      	if(value.trim().equals("1"))
	      		status=true;
	      }
	      return status;	
	  }
	
	
	/**
	 * Reads every row of the doctor table with SELECT *, so indexes 0–21 follow the table's column
	 * order. Adding or reordering a column there shifts every setter below.
	 */
	public List<Ticket> getAllTickets(){
	    List<Ticket> ticketList = new ArrayList<Ticket>();

	    String selectQuery = "SELECT  * FROM doctor";
	    SQLiteDatabase db = this.getWritableDatabase();
	    Cursor cursor = db.rawQuery(selectQuery, null);
	    if (cursor.moveToFirst()) {
	        do {
	        	Ticket ticket = new Ticket();
	        	ticket.setTicketID(cursor.getString(0));
	        	ticket.setFarmerID(cursor.getString(1));
	        	ticket.setFarmerName(cursor.getString(2));
	        	ticket.setVillageID(cursor.getString(3));
	        	ticket.setVillageName(cursor.getString(4));
	        	ticket.setLevelName(cursor.getString(5));
	        	ticket.setStatusID(cursor.getString(6));
	        	ticket.setStatusName(cursor.getString(7));
	        	ticket.setSpeciesName(cursor.getString(8));
	        	ticket.setComplaintDate(cursor.getString(9));		        	
	        	ticket.setMobileNumber(cursor.getString(10));
	        	ticket.setLatitude(cursor.getString(11));
	        	ticket.setLongitude(cursor.getString(12));
	        	ticket.setAppointedate(cursor.getString(13));
	        	ticket.setJMFID(cursor.getString(14));
	        	ticket.setDTAT(cursor.getString(15));
	        	ticket.setTotalCattles(cursor.getString(16));
	        	ticket.setActualCattles(cursor.getString(17));            	
	        	ticket.setCattleWeight(cursor.getString(18));           	
	        	// Index 19 is read as an int, unlike the text columns around it.
	        	ticket.setSequenceID(cursor.getInt(19));
				ticket.setTicketActive(cursor.getString(20));
				ticket.setFlag(cursor.getString(21));
	        	ticketList.add(ticket);
	        } while (cursor.moveToNext());
	    }
	    cursor.close();
	    return ticketList;
	}

	  /**
	   * Returns AI tickets whose status_name equals aiStatus exactly. The projection lists 22
	   * columns in the order the setters read them.
	   */
	  public List<AITickets> getAIFeedback(String aiStatus){
		    List<AITickets> aiList = new ArrayList<AITickets>();		   
		    SQLiteDatabase db = this.getWritableDatabase();
		    Cursor cursor = db.query("aitickets", new String[] { "ticket_id", "farmer_id","farmer_name","village_id","village_name",
		    		"status_id","status_name","breedid","breedname",
		    		"complaint_date", "mobile_number","latitude", "longitude","appointeddate","atat","dtat","semendate",
		    		"otp","days","aifeedback","ticketactive","flag" 
		    	}, "status_name=? " ,new String[] {aiStatus}, null, null, null, null);		 
		    	   
		    if (cursor.moveToFirst()) {
		        do {
		        	AITickets aiticket = new AITickets();
		        	aiticket.setTicketID(cursor.getString(0));
		        	aiticket.setFarmerID(cursor.getString(1));
		        	aiticket.setFarmerName(cursor.getString(2));
		        	aiticket.setVillageID(cursor.getString(3));
		        	aiticket.setVillageName(cursor.getString(4));
		        	aiticket.setStatusID(cursor.getString(5));
		        	aiticket.setStatusName(cursor.getString(6));
		        	aiticket.setBreedID(cursor.getString(7));
		        	aiticket.setBreedName(cursor.getString(8));
		        	aiticket.setComplaintDate(cursor.getString(9));		        	
		        	aiticket.setMobileNumber(cursor.getString(10));
		        	aiticket.setLatitude(cursor.getString(11));
		        	aiticket.setLongitude(cursor.getString(12));
		        	aiticket.setAppointedate(cursor.getString(13));
		        	aiticket.setATAT(cursor.getString(14));
		        	aiticket.setDTAT(cursor.getString(15));
		        	aiticket.setSemenDate(cursor.getString(16));
		        	aiticket.setOtp(cursor.getString(17));		        	
		        	// days is read as an int at index 18.
		        	aiticket.setDays(cursor.getInt(18));
		        	aiticket.setFeedback(cursor.getString(19)); 
		        	aiticket.setTicketActive(cursor.getString(20));
					aiticket.setFlag(cursor.getString(21));
		        	aiList.add(aiticket);
		        } while (cursor.moveToNext());
		    }
		    cursor.close();
		    return aiList;
	  }
	  
	  /**
	   * Rewrites days, feedback, remarks and the active flag for the row with this ticket id.
	   * Putting ticket_id again writes the same value that the where clause matched. Returns the
	   * number of rows changed, which is 0 when no row has that id.
	   */
	  public int updateAITicketFeedback(AITickets aiticket) {
			SQLiteDatabase db = this.getWritableDatabase();
	 
			ContentValues values = new ContentValues();	
			values.put("ticket_id", aiticket.getTicketID());	
			values.put("days", aiticket.getDays());	
			values.put("aifeedback", aiticket.getFeedback());	
			values.put("airemarks", aiticket.getRemarks());	
			values.put("ticketactive", aiticket.getTicketActive());	
			return db.update("aitickets", values, "ticket_id = ?",	new String[] { String.valueOf(aiticket.getTicketID()) });
	  }

	  /**
	   * Filters by status, by an inclusive day range and by the active flag. The projection and
	   * index mapping are the same as in getAIFeedback.
	   */
	  public List<AITickets> getAIFeedbackDays(String aiStatus, String fromdays, String todays, String active){
	    List<AITickets> aiList = new ArrayList<AITickets>();		   
	    SQLiteDatabase db = this.getWritableDatabase();
	    Cursor cursor = db.query("aitickets", new String[] { "ticket_id", "farmer_id","farmer_name","village_id","village_name",
	    		"status_id","status_name","breedid","breedname",
	    		"complaint_date", "mobile_number","latitude", "longitude","appointeddate","atat","dtat","semendate",
	    		"otp","days","aifeedback","ticketactive","flag" 
	    	}, "status_name=? AND Cast(days as int) BETWEEN ? AND ? AND ticketactive=?" ,new String[] {aiStatus, fromdays, todays, active}, null, null, null, null);
	    String selectQuery = "SELECT * FROM aitickets WHERE status_name=? AND days BETWEEN ? AND ? AND ticketactive=?";
	    	   
	    Log.d("cursor",""+selectQuery);
	    if (cursor.moveToFirst()) {
	        do {
	        	AITickets aiticket = new AITickets();
	        	aiticket.setTicketID(cursor.getString(0));
	        	aiticket.setFarmerID(cursor.getString(1));
	        	aiticket.setFarmerName(cursor.getString(2));
	        	aiticket.setVillageID(cursor.getString(3));
	        	aiticket.setVillageName(cursor.getString(4));
	        	aiticket.setStatusID(cursor.getString(5));
	        	aiticket.setStatusName(cursor.getString(6));
	        	aiticket.setBreedID(cursor.getString(7));
	        	aiticket.setBreedName(cursor.getString(8));
	        	aiticket.setComplaintDate(cursor.getString(9));		        	
	        	aiticket.setMobileNumber(cursor.getString(10));
	        	aiticket.setLatitude(cursor.getString(11));
	        	aiticket.setLongitude(cursor.getString(12));
	        	aiticket.setAppointedate(cursor.getString(13));
	        	aiticket.setATAT(cursor.getString(14));
	        	aiticket.setDTAT(cursor.getString(15));
	        	aiticket.setSemenDate(cursor.getString(16));
	        	aiticket.setOtp(cursor.getString(17));		        	
	        	aiticket.setDays(cursor.getInt(18));
	        	aiticket.setFeedback(cursor.getString(19)); 
	        	aiticket.setTicketActive(cursor.getString(20));
				aiticket.setFlag(cursor.getString(21));
	        	aiList.add(aiticket);
	        } while (cursor.moveToNext());
	    }
	    cursor.close();
	    return aiList;
	  }
	  /**
	   * The overload with no arguments returns every Days/SubStatus pair from tbl_AIFeedbackStatus
	   * in the order SQLite returns them.
	   */
	  public ArrayList<Status> getAIFeedbackDays(){	
			 ArrayList<Status> arrCMI=new ArrayList<>();	
			 SQLiteDatabase db = this.getWritableDatabase();	
			
			 Cursor c1 = db.rawQuery("SELECT Days,SubStatus FROM tbl_AIFeedbackStatus", null);	   
			 if (c1.moveToFirst()) {
			        do {
			        	String days = c1.getString(0);	   
			        	String subStatus = c1.getString(1);	   		        			
						arrCMI.add(new Status(days,subStatus));
			        } while (c1.moveToNext());
			 }
			 c1.close();	 
			 
		      return arrCMI;	
		}	
	   
	  /**
	   * Changes only the flag column of the tracker row with this ticket id, and returns the
	   * number of rows changed.
	   */
	  public int updateAdTicketTrackerRecord(Ticket ticket) {
			SQLiteDatabase db = this.getWritableDatabase();
	 
			ContentValues values = new ContentValues();			
			values.put("flag", ticket.getFlag());
			return db.update("adtickets_tracker", values, "ticket_id = ?",	new String[] { String.valueOf(ticket.getTicketID()) });
		}
	  
	  /**
	   * Overwrites status id and name, the active flag, seq_id and flag for the tracker row with
	   * this ticket id. Fields the Ticket leaves null are written as NULL.
	   */
	  public int updateAdTicketTrackerTreat(Ticket ticket) {
			SQLiteDatabase db = this.getWritableDatabase();
	 
			ContentValues values = new ContentValues();	
			values.put("ticket_id", ticket.getTicketID());	
			values.put("status_id", ticket.getStatusID());	
			values.put("status_name", ticket.getStatusName());	
			values.put("ticketactive", ticket.getTicketActive());	
			values.put("seq_id", ticket.getSequenceID());	
			values.put("flag", ticket.getFlag());	
			return db.update("adtickets_tracker", values, "ticket_id = ?",	new String[] { String.valueOf(ticket.getTicketID()) });
		 }
		
		/**
		 * Counts adtickets rows for a level name. COUNT(*) always yields one row, so the result is
		 * 0 when nothing matches.
		 */
		public int getAdTicketCount(String levelName) {
			 	SQLiteDatabase db = this.getReadableDatabase();		 	
			    int mCount = 0;
			    Cursor mCursor = db.rawQuery("SELECT COUNT (*) FROM adtickets WHERE level_name=?",new String[] {
			              String.valueOf(levelName)});

			         if (mCursor != null) {
			             if(mCursor.getCount() > 0) {                        
			                 mCursor.moveToFirst();
			                 mCount = mCursor.getInt(0);    
			             }
			             mCursor.close();
			         }
			         // Closes the helper's database. The next getReadableDatabase or
			         // getWritableDatabase call reopens it.
			         db.close();
			         return mCount;
		}
		
		/**
		 * Returns adtickets whose status_name is any of the three given values and whose
		 * ticketactive equals ticketActive. The 19 projected columns map to indexes 0–18 below.
		 */
		public List<Ticket> getAdTickets(String treatvisit, String treatacc, String seed, String ticketActive){
		    List<Ticket> ticketList = new ArrayList<Ticket>();		   
		    SQLiteDatabase db = this.getWritableDatabase();
		    Cursor cursor = db.query("adtickets", new String[] { "ticket_id", "farmer_id","farmer_name","village_id","village_name",
		    		"status_id","status_name","advisory_type","ad_query","complaint_date", "mobile_number","latitude", "longitude","appointeddate",
		    		"dtat","ticketactive","seq_id",
		    		"flag","level_name" 
		    	}, "status_name in(?,?,?) AND ticketactive=? " ,new String[] {treatvisit,treatacc,seed, ticketActive}, null, null, null, null);		 
		    	   
		    if (cursor.moveToFirst()) {
		        do {
		        	Ticket adticket = new Ticket();
		        	adticket.setTicketID(cursor.getString(0));
		        	adticket.setFarmerID(cursor.getString(1));
		        	adticket.setFarmerName(cursor.getString(2));
		        	adticket.setVillageID(cursor.getString(3));
		        	adticket.setVillageName(cursor.getString(4));
		        	adticket.setStatusID(cursor.getString(5));
		        	adticket.setStatusName(cursor.getString(6));
		        	adticket.setAdvisoryType(cursor.getString(7));
		        	adticket.setAdvisoryQuery(cursor.getString(8));
		        	adticket.setComplaintDate(cursor.getString(9));		        	
		        	adticket.setMobileNumber(cursor.getString(10));
		        	adticket.setLatitude(cursor.getString(11));
		        	adticket.setLongitude(cursor.getString(12));
		        	adticket.setAppointedate(cursor.getString(13));
		        	adticket.setDTAT(cursor.getString(14));
		        	adticket.setTicketActive(cursor.getString(15));
		        	adticket.setSequenceID(cursor.getInt(16));		            
		        	adticket.setFlag(cursor.getString(17));
		        	adticket.setLevelName(cursor.getString(18));
		        	ticketList.add(adticket);
		        } while (cursor.moveToNext());
		    }
		    cursor.close();
		    return ticketList;
		}
		
		/**
		 * Same as getAdTickets with one status value. in(?) behaves as an equality test.
		 */
		public List<Ticket> getAdTicketsByStatus(String treatvisit, String ticketActive){
		    List<Ticket> ticketList = new ArrayList<Ticket>();		   
		    SQLiteDatabase db = this.getWritableDatabase();
		    Cursor cursor = db.query("adtickets", new String[] { "ticket_id", "farmer_id","farmer_name","village_id","village_name",
		    		"status_id","status_name","advisory_type","ad_query","complaint_date", "mobile_number","latitude", "longitude","appointeddate",
		    		"dtat","ticketactive","seq_id",
		    		"flag","level_name" 
		    	}, "status_name in(?) AND ticketactive=? " ,new String[] {treatvisit, ticketActive}, null, null, null, null);		 
		    	   
		    if (cursor.moveToFirst()) {
		        do {
		        	Ticket adticket = new Ticket();
		        	adticket.setTicketID(cursor.getString(0));
		        	adticket.setFarmerID(cursor.getString(1));
		        	adticket.setFarmerName(cursor.getString(2));
		        	adticket.setVillageID(cursor.getString(3));
		        	adticket.setVillageName(cursor.getString(4));
		        	adticket.setStatusID(cursor.getString(5));
		        	adticket.setStatusName(cursor.getString(6));
		        	adticket.setAdvisoryType(cursor.getString(7));
		        	adticket.setAdvisoryQuery(cursor.getString(8));
		        	adticket.setComplaintDate(cursor.getString(9));		        	
		        	adticket.setMobileNumber(cursor.getString(10));
		        	adticket.setLatitude(cursor.getString(11));
		        	adticket.setLongitude(cursor.getString(12));
		        	adticket.setAppointedate(cursor.getString(13));
		        	adticket.setDTAT(cursor.getString(14));
		        	adticket.setTicketActive(cursor.getString(15));
		        	adticket.setSequenceID(cursor.getInt(16));		            
		        	adticket.setFlag(cursor.getString(17));
		        	adticket.setLevelName(cursor.getString(18));
		        	ticketList.add(adticket);
		        } while (cursor.moveToNext());
		    }
		    cursor.close();
		    return ticketList;
		}
		
		
		/**
		 * Reads adtickets_tracker rather than adtickets, with the same projection and index
		 * mapping. It filters only on ticketactive.
		 */
		public List<Ticket> getAdTicketsByActive(String ticketActive){
		    List<Ticket> ticketList = new ArrayList<Ticket>();		   
		    SQLiteDatabase db = this.getWritableDatabase();
		    Cursor cursor = db.query("adtickets_tracker", new String[] { "ticket_id", "farmer_id","farmer_name","village_id","village_name",
		    		"status_id","status_name","advisory_type","ad_query","complaint_date", "mobile_number","latitude", "longitude","appointeddate",
		    		"dtat","ticketactive","seq_id",
		    		"flag","level_name" 
		    	}, "ticketactive=?" ,new String[] {ticketActive}, null, null, null, null);		 
		    	   
		    if (cursor.moveToFirst()) {
		        do {
		        	Ticket adticket = new Ticket();
		        	adticket.setTicketID(cursor.getString(0));
		        	adticket.setFarmerID(cursor.getString(1));
		        	adticket.setFarmerName(cursor.getString(2));
		        	adticket.setVillageID(cursor.getString(3));
		        	adticket.setVillageName(cursor.getString(4));
		        	adticket.setStatusID(cursor.getString(5));
		        	adticket.setStatusName(cursor.getString(6));
		        	adticket.setAdvisoryType(cursor.getString(7));
		        	adticket.setAdvisoryQuery(cursor.getString(8));
		        	adticket.setComplaintDate(cursor.getString(9));		        	
		        	adticket.setMobileNumber(cursor.getString(10));
		        	adticket.setLatitude(cursor.getString(11));
		        	adticket.setLongitude(cursor.getString(12));
		        	adticket.setAppointedate(cursor.getString(13));
		        	adticket.setDTAT(cursor.getString(14));
		        	adticket.setTicketActive(cursor.getString(15));
		        	adticket.setSequenceID(cursor.getInt(16));		            
		        	adticket.setFlag(cursor.getString(17));
		        	adticket.setLevelName(cursor.getString(18));
		        	ticketList.add(adticket);
		        } while (cursor.moveToNext());
		    }
		    cursor.close();
		    return ticketList;
		}
		
		/**
		 * Returns tracker rows whose flag equals the given value, mapped the same way as
		 * getAdTicketsByActive.
		 */
		public List<Ticket> getAdTicketsOfflineOrOnlineFromTracker(String flag){
		    List<Ticket> ticketList = new ArrayList<Ticket>();		   
		    SQLiteDatabase db = this.getWritableDatabase();
		    Cursor cursor = db.query("adtickets_tracker", new String[] { "ticket_id", "farmer_id","farmer_name","village_id","village_name",
		    		"status_id","status_name","advisory_type","ad_query","complaint_date", "mobile_number","latitude", "longitude","appointeddate",
		    		"dtat","ticketactive","seq_id",
		    		"flag","level_name" 
		    	}, "flag=?" ,new String[] {flag}, null, null, null, null);		 
		    	   
		    if (cursor.moveToFirst()) {
		        do {
		        	Ticket adticket = new Ticket();
		        	adticket.setTicketID(cursor.getString(0));
		        	adticket.setFarmerID(cursor.getString(1));
		        	adticket.setFarmerName(cursor.getString(2));
		        	adticket.setVillageID(cursor.getString(3));
		        	adticket.setVillageName(cursor.getString(4));
		        	adticket.setStatusID(cursor.getString(5));
		        	adticket.setStatusName(cursor.getString(6));
		        	adticket.setAdvisoryType(cursor.getString(7));
		        	adticket.setAdvisoryQuery(cursor.getString(8));
		        	adticket.setComplaintDate(cursor.getString(9));		        	
		        	adticket.setMobileNumber(cursor.getString(10));
		        	adticket.setLatitude(cursor.getString(11));
		        	adticket.setLongitude(cursor.getString(12));
		        	adticket.setAppointedate(cursor.getString(13));
		        	adticket.setDTAT(cursor.getString(14));
		        	adticket.setTicketActive(cursor.getString(15));
		        	adticket.setSequenceID(cursor.getInt(16));		            
		        	adticket.setFlag(cursor.getString(17));
		        	adticket.setLevelName(cursor.getString(18));
		        	ticketList.add(adticket);
		        } while (cursor.moveToNext());
		    }
		    cursor.close();
		    return ticketList;
		}
}
