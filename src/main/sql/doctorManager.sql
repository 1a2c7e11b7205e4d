-- Prebuilt database of the app (assets/doctorManager.db), built with
--   sqlite3 doctorManager.db < doctorManager.sql
-- It holds the master tables that DatabaseHandler reads and its onCreate does not create, with
-- rows that agree with the stand-in server's seed (stubs/server/sanjeevani/server/seed-data.json).
-- Positional readers (SELECT *) fix the column order of each table. user_version stays 0, so the
-- helper runs its onCreate (CREATE TABLE IF NOT EXISTS) over this file on first open.
PRAGMA user_version = 0;

-- Every api name the code asks for. A url that callers extend ends in its query stub:
-- "?UserName=" takes the doctor id, "?District=" takes "<district>&Block=<block>&Staff=<staff>".
CREATE TABLE apidetails (apiname TEXT, methodtype TEXT, apiurl TEXT, purpose TEXT);
INSERT INTO apidetails VALUES
 ('Login', 'POST', 'http://localhost:18080/api/Login', 'Sign in'),
 ('Reset Password', 'POST', 'http://localhost:18080/api/ResetPassword', 'Set a new password'),
 ('Login Tracker', 'POST', 'http://localhost:18080/api/LoginTracker', 'Record app logins'),
 ('MasterDataDetails', 'GET', 'http://localhost:18080/api/MasterDataDetails?UserName=', 'Initial tickets, stock and breeds'),
 ('Open and Follow Up Ticket', 'GET', 'http://localhost:18080/api/OpenandFollowUpTicket?UserName=', 'Open and follow-up tickets'),
 ('MasterDataSync', 'GET', 'http://localhost:18080/api/MasterDataSync?UserName=', 'Master table changes'),
 ('MasterDataAcknowledge', 'POST', 'http://localhost:18080/api/MasterDataAcknowledge', 'Acknowledge applied changes'),
 ('Appointment', 'POST', 'http://localhost:18080/api/Appointment', 'Fix an appointment'),
 ('Treatment', 'POST', 'http://localhost:18080/api/Treatment', 'Treatment record'),
 ('Pre Treatment', 'POST', 'http://localhost:18080/api/PreTreatment', 'Pre-treatment observations'),
 ('OTP Message', 'POST', 'http://localhost:18080/api/OTPMessage', 'Send the ticket code to the farmer'),
 ('DID Number', 'POST', 'http://localhost:18080/api/DIDNumber', 'Call log'),
 ('AI Treatment', 'POST', 'http://localhost:18080/api/AITreatment', 'Insemination record'),
 ('AIFeedBack', 'POST', 'http://localhost:18080/api/AIFeedBack', 'Insemination feedback'),
 ('Advisory', 'POST', 'http://localhost:18080/api/Advisory', 'Advisory closure'),
 ('ReAssignTicket', 'POST', 'http://localhost:18080/api/ReAssignTicket', 'Reassign a ticket'),
 ('Inventory Stock Details', 'GET', 'http://localhost:18080/api/InventoryStockDetails?UserName=', 'Stock sent to the doctor'),
 ('Stock Received by Doctor', 'POST', 'http://localhost:18080/api/StockReceivedbyDoctor', 'Confirm received stock'),
 ('Wastage & Missing Medicine', 'POST', 'http://localhost:18080/api/WastageMissingMedicine', 'Report wastage'),
 ('New Medicine', 'POST', 'http://localhost:18080/api/NewMedicine', 'Propose a medicine'),
 ('RO Invoice Report', 'GET', 'http://localhost:18080/api/ROInvoiceReport?UserName=', 'RO invoices of a period'),
 ('Complete Dashboard', 'GET', 'http://localhost:18080/api/CompleteDashboard?District=', 'All treatment tickets'),
 ('Treatment Dashboard', 'GET', 'http://localhost:18080/api/TreatmentDashboard?District=', 'Treatment tickets by filter'),
 ('AI Dashboard', 'GET', 'http://localhost:18080/api/AIDashboard?District=', 'AI tickets by filter'),
 ('Ticket Details', 'GET', 'http://localhost:18080/api/TicketDetails?District=', 'Tickets by filter'),
 ('L1NotClosed', 'GET', 'http://localhost:18080/api/L1NotClosed?District=', 'L1 tickets not closed'),
 ('L2NotClosed', 'GET', 'http://localhost:18080/api/L2NotClosed?District=', 'L2 tickets not closed'),
 ('L3NotClosed', 'GET', 'http://localhost:18080/api/L3NotClosed?District=', 'L3 tickets not closed'),
 ('AINotClosed', 'GET', 'http://localhost:18080/api/AINotClosed?District=', 'AI tickets not closed'),
 ('ExpireTickets', 'GET', 'http://localhost:18080/api/ExpireTickets?UserName=', 'Tickets past their TAT'),
 ('UnAppointedTreatmentTicket', 'GET', 'http://localhost:18080/api/UnAppointedTreatmentTicket?UserName=', 'Alert'),
 ('UnAppointedAITicket', 'GET', 'http://localhost:18080/api/UnAppointedAITicket?UserName=', 'Alert'),
 ('UnAppointedAdvisoryTicket', 'GET', 'http://localhost:18080/api/UnAppointedAdvisoryTicket?UserName=', 'Alert'),
 ('UnTreatedTickets', 'GET', 'http://localhost:18080/api/UnTreatedTickets?UserName=', 'Alert'),
 ('UnTreatedAITickets', 'GET', 'http://localhost:18080/api/UnTreatedAITickets?UserName=', 'Alert'),
 ('UnTreatedAdvisoryTickets', 'GET', 'http://localhost:18080/api/UnTreatedAdvisoryTickets?UserName=', 'Alert'),
 ('UnPreTreatmentTicket', 'GET', 'http://localhost:18080/api/UnPreTreatmentTicket?UserName=', 'Alert'),
 ('LeaveRequest', 'POST', 'http://localhost:18080/api/LeaveRequest', 'Apply for leave'),
 ('EmployeeLeaveDetailsList', 'GET', 'http://localhost:18080/api/EmployeeLeaveDetailsList?UserName=', 'Leaves of an employee'),
 ('LeaveApprovalList', 'GET', 'http://localhost:18080/api/LeaveApprovalList?UserName=', 'Leaves awaiting an officer'),
 ('LeaveApproval', 'POST', 'http://localhost:18080/api/LeaveApproval', 'Approve or reject'),
 ('LeaveCancel', 'POST', 'http://localhost:18080/api/LeaveCancel', 'Cancel a leave'),
 ('LeaveRejoin', 'POST', 'http://localhost:18080/api/LeaveRejoin', 'Rejoin from leave');

-- Only sqid, configuration and active are read; active '1' switches a feature on.
CREATE TABLE app_Configurables (sqid TEXT, configuration TEXT, value TEXT, interval TEXT,
  purpose TEXT, functionality TEXT, active TEXT, stateid TEXT);
INSERT INTO app_Configurables VALUES
 ('1', 'OTP', '4', '', 'Farmer code required to close a ticket', 'Treatment', '0', '1'),
 ('2', 'AI_DOCTOR_WILL_DO_TREATMENT', '', '', 'AI doctors may record inseminations', 'AI', '1', '1'),
 ('3', 'TREATMENT_PRETREATMENT', '', '', 'Pre-treatment form before treatment', 'Treatment', '0', '1'),
 ('4', 'VACCINATION_PRETREATMENT', '', '', 'Pre-treatment form before vaccination', 'Treatment', '0', '1'),
 ('5', 'DEWORMING_PRETREATMENT', '', '', 'Pre-treatment form before deworming', 'Treatment', '0', '1'),
 ('6', 'ALERT_REASSIGNMENT_UNAPPOINTED_AI', '', '', 'Reassign from the alert', 'MIS', '1', '1'),
 ('7', 'ALERT_REASSIGNMENT_UNTREATMENT_AI', '', '', 'Reassign from the alert', 'MIS', '1', '1'),
 ('8', 'ALERT_REASSIGNMENT_UNAPPOINTED_TR', '', '', 'Reassign from the alert', 'MIS', '1', '1'),
 ('9', 'ALERT_REASSIGNMENT_UNTREATMENT_TR', '', '', 'Reassign from the alert', 'MIS', '1', '1'),
 ('10', 'ALERT_REASSIGNMENT_UNPRETREATMENT_TR', '', '', 'Reassign from the alert', 'MIS', '1', '1');

-- One row per Menu/SubMenu and single role; a login role "A/B" is split on '/' and each part
-- is matched whole (LIKE without wildcards). Leave Approve and On Behalf go only to the roles
-- their screens serve (Nodal Officer, Deputy Director); every role has a leave item, since the
-- Leave Management tab is shown to all.
CREATE TABLE tbl_MenuConfig (Menu TEXT, SubMenu TEXT, IsSubMenuActive TEXT, Roles TEXT);
INSERT INTO tbl_MenuConfig (Roles, Menu, SubMenu, IsSubMenuActive) VALUES
 ('Doctor', 'Treatment', 'Dashboard', '1'),
 ('Doctor', 'Treatment', 'Appointment', '1'),
 ('Doctor', 'Treatment', 'Treatment Status', '1'),
 ('Doctor', 'Treatment Inventory', 'Stock Balance', '1'),
 ('Doctor', 'Treatment Inventory', 'Received Stock', '1'),
 ('Doctor', 'Treatment Inventory', 'Stock Wastage', '1'),
 ('Doctor', 'Treatment Inventory', 'Ro Inventory Report', '1'),
 ('Doctor', 'Treatment Reports', 'Disease level', '1'),
 ('Doctor', 'Treatment Reports', 'Status Report', '1'),
 ('Doctor', 'Treatment Reports', 'Ticket History', '1'),
 ('Doctor', 'Treatment Reports', 'Appointment Report', '1'),
 ('Doctor', 'LeaveManagement', 'LeaveRequest', '1'),
 ('Doctor', 'LeaveManagement', 'LeaveCancel', '1'),
 ('Doctor', 'LeaveManagement', 'LeaveRejoin', '1'),
 ('AI Doctor', 'AI', 'Dashboard', '1'),
 ('AI Doctor', 'AI', 'Appointment', '1'),
 ('AI Doctor', 'AI', 'Treatment Status', '1'),
 ('AI Doctor', 'AI', 'AIFeedback', '1'),
 ('AI Doctor', 'AI Inventory', 'AI Stock', '1'),
 ('AI Doctor', 'AI Reports', 'Status Report', '1'),
 ('AI Doctor', 'AI Reports', 'Ticket History', '1'),
 ('AI Doctor', 'AI Reports', 'Appointment Report', '1'),
 ('Paravet', 'Treatment', 'Dashboard', '1'),
 ('Paravet', 'Treatment', 'Appointment', '1'),
 ('Paravet', 'Treatment', 'Treatment Status', '1'),
 ('Paravet', 'Treatment Reports', 'Status Report', '1'),
 ('Paravet', 'Treatment Reports', 'Ticket History', '1'),
 ('Paravet', 'Settings', 'NGUCC Config', '1'),
 ('Paravet', 'LeaveManagement', 'LeaveRequest', '1'),
 ('Paravet', 'LeaveManagement', 'LeaveCancel', '1'),
 ('Paravet', 'LeaveManagement', 'LeaveRejoin', '1'),
 ('AI Agent', 'AI', 'Dashboard', '1'),
 ('AI Agent', 'AI', 'Appointment', '1'),
 ('AI Agent', 'AI', 'Treatment Status', '1'),
 ('AI Agent', 'AI', 'AIFeedback', '1'),
 ('AI Agent', 'AI Inventory', 'AI Stock', '1'),
 ('AI Agent', 'AI Reports', 'Status Report', '1'),
 ('AI Agent', 'AI Reports', 'Ticket History', '1'),
 ('AI Agent', 'AI Reports', 'Appointment Report', '1'),
 ('AI Agent', 'LeaveManagement', 'LeaveRequest', '1'),
 ('AI Agent', 'LeaveManagement', 'LeaveCancel', '1'),
 ('AI Agent', 'LeaveManagement', 'LeaveRejoin', '1'),
 ('AD1', 'Advisory', 'Dashboard', '1'),
 ('AD1', 'Advisory', 'Appointment', '1'),
 ('AD1', 'Advisory', 'Treatment Status', '1'),
 ('AD1', 'Advisory', 'Ticket History', '1'),
 ('AD1', 'Advisory', 'Status Report', '1'),
 ('VO', 'LeaveManagement', 'LeaveRequest', '1'),
 ('VO', 'LeaveManagement', 'LeaveCancel', '1'),
 ('VO', 'LeaveManagement', 'LeaveRejoin', '1'),
 ('Director', 'MIS', 'Dashboard', '1'),
 ('Director', 'MIS', 'Tickets Dashboard', '1'),
 ('Director', 'MIS', 'AI Dashboard', '1'),
 ('Director', 'MIS', 'Un-Appointed Alert', '1'),
 ('Director', 'MIS', 'UnPretreatment Alert', '1'),
 ('Director', 'MIS', 'UnTreated Alert', '1'),
 ('Director', 'MIS', 'Reassigned Tickets', '1'),
 ('Director', 'Reports', 'L1 Not Closed', '1'),
 ('Director', 'Reports', 'L2 Not Closed', '1'),
 ('Director', 'Reports', 'L3 Not Closed', '1'),
 ('Director', 'Reports', 'AI Not Closed', '1'),
 ('Director', 'LeaveManagement', 'LeaveRequest', '1'),
 ('Director', 'LeaveManagement', 'LeaveCancel', '1'),
 ('Director', 'LeaveManagement', 'LeaveRejoin', '1'),
 ('Nodal Officer', 'MIS', 'Dashboard', '1'),
 ('Nodal Officer', 'MIS', 'Tickets Dashboard', '1'),
 ('Nodal Officer', 'MIS', 'AI Dashboard', '1'),
 ('Nodal Officer', 'MIS', 'Un-Appointed Alert', '1'),
 ('Nodal Officer', 'MIS', 'UnTreated Alert', '1'),
 ('Nodal Officer', 'MIS', 'Reassigned Tickets', '1'),
 ('Nodal Officer', 'Reports', 'L1 Not Closed', '1'),
 ('Nodal Officer', 'Reports', 'L2 Not Closed', '1'),
 ('Nodal Officer', 'LeaveManagement', 'LeaveApproveReject', '1'),
 ('Nodal Officer', 'LeaveManagement', 'LeaveOnBehalf', '1'),
 ('Nodal Officer', 'LeaveManagement', 'LeaveCancel', '1'),
 ('Nodal Officer', 'LeaveManagement', 'LeaveRejoin', '1'),
 ('Admin', 'Treatment', 'Dashboard', '1'),
 ('Admin', 'Settings', 'NGUCC Config', '1'),
 ('Admin', 'LeaveManagement', 'LeaveRequest', '1'),
 ('Admin', 'LeaveManagement', 'LeaveCancel', '1'),
 ('Admin', 'LeaveManagement', 'LeaveRejoin', '1');

-- Ids as the code compares them: "07" Appointed, "08" Not Treated. Column 2 lists the
-- sub-statuses (comma separated, NULL for none); AD_substatus is read for 'Closed' only.
CREATE TABLE status (status_id TEXT, status_name TEXT, sub_status TEXT, AD_substatus TEXT);
INSERT INTO status VALUES
 ('01', 'Open', NULL, NULL),
 ('02', 'Follow Up', NULL, NULL),
 ('03', 'Treated', NULL, NULL),
 ('04', 'Closed', 'Completed,Follow up advised', 'Resolved,Referred-To'),
 ('05', 'Not Visited', 'Farmer not reachable,Address not found', NULL),
 ('06', 'Reassign', NULL, NULL),
 ('07', 'Appointed', NULL, NULL),
 ('08', 'Not Treated', 'Animal not available,Farmer refused,Referred to hospital', NULL);

CREATE TABLE species (speciesid TEXT, speciesname TEXT);
INSERT INTO species VALUES ('1', 'Cow'), ('2', 'Buffalo'), ('3', 'Goat'), ('4', 'Sheep');

CREATE TABLE symptoms (symptom_id TEXT, symptom_name TEXT);
INSERT INTO symptoms VALUES
 ('1', 'Fever'), ('2', 'Loss of appetite'), ('3', 'Diarrhoea'), ('4', 'Udder swelling'),
 ('5', 'Worm infestation'), ('6', 'Vaccination due'), ('7', 'Cough'), ('8', 'Bloat (old)');

CREATE TABLE disease (disease_id TEXT, disease_name TEXT, disease_level TEXT, prescription_id TEXT);
INSERT INTO disease VALUES
 ('1', 'Foot and Mouth Disease', 'L2', '1'),
 ('2', 'Mastitis', 'L1', '2'),
 ('3', 'Haemorrhagic Septicaemia', 'L3', '1'),
 ('4', 'Worm load', 'SL', '3');

-- Drug master: id, name, quantity per kg, unit, medicine id (positions 0-4).
CREATE TABLE treatment (treatment_id TEXT, treatment_name TEXT, treatment_qty TEXT,
  treatment_mes TEXT, treatment_medicine TEXT);
INSERT INTO treatment VALUES
 ('1', 'Oxytetracycline injection', '0.05', 'ml', '1'),
 ('2', 'Meloxicam injection', '0.025', 'ml', '2'),
 ('3', 'Albendazole bolus', '0.01', 'nos', '3'),
 ('4', 'Calcium gel', '0.1', 'ml', '4');

CREATE TABLE disease_treatment (disease_id TEXT, treatment_id TEXT, treatment_name TEXT,
  treatment_qty TEXT, treatment_mes TEXT, treatment_medicine TEXT, treatment_weight TEXT,
  treatment_flag TEXT);
INSERT INTO disease_treatment VALUES
 ('1', '1', 'Oxytetracycline injection', '0.05', 'ml', '1', '', ''),
 ('1', '2', 'Meloxicam injection', '0.025', 'ml', '2', '', ''),
 ('2', '2', 'Meloxicam injection', '0.025', 'ml', '2', '', ''),
 ('3', '1', 'Oxytetracycline injection', '0.05', 'ml', '1', '', ''),
 ('4', '3', 'Albendazole bolus', '0.01', 'nos', '3', '', '');

-- Same column order as onCreate's advice table.
CREATE TABLE advice (advice_id TEXT, advice_name TEXT);
INSERT INTO advice VALUES
 ('1', 'Isolate the animal'), ('2', 'Give plenty of clean water'),
 ('3', 'Keep the shed dry'), ('4', 'Milk the affected quarter fully');

-- The reader selects advise_id and advise_name.
CREATE TABLE disease_advice (disease_id TEXT, advise_id TEXT, advise_name TEXT);
INSERT INTO disease_advice VALUES
 ('1', '1', 'Isolate the animal'), ('1', '3', 'Keep the shed dry'),
 ('2', '4', 'Milk the affected quarter fully'), ('3', '1', 'Isolate the animal'),
 ('4', '2', 'Give plenty of clean water');

-- Pre-treatment form: id, name, option1-6, flag. Row order matters; the last name ends with a
-- space as the form looks it up.
CREATE TABLE precollectedata (id TEXT, dataname TEXT, option1 TEXT, option2 TEXT, option3 TEXT,
  option4 TEXT, option5 TEXT, option6 TEXT, flag TEXT);
INSERT INTO precollectedata VALUES
 ('1', 'ColorOfEyes', 'Normal', 'Red', 'Yellow', NULL, NULL, NULL, '1'),
 ('2', 'ColorOfFeaces', 'Normal', 'Dark', NULL, NULL, NULL, NULL, '1'),
 ('3', 'RoutineOfFeaces', 'Normal', 'Loose', 'Hard', NULL, NULL, NULL, '1'),
 ('4', 'BreathingPattern', 'Normal', 'Laboured', NULL, NULL, NULL, NULL, '1'),
 ('5', 'ColorOfUrine', 'Clear', 'Yellow', 'Dark yellow', 'Red', 'Brown', 'Cloudy', '1'),
 ('6', 'FoodIntakeNormal ', 'Normal', 'Reduced', 'None', NULL, NULL, NULL, '1');

CREATE TABLE breeds (breedid TEXT, breedname TEXT, yielder TEXT, strawbullno TEXT);
INSERT INTO breeds VALUES
 ('1', 'HF Cross', '5000', 'HF-101'), ('2', 'HF Cross', '6000', 'HF-205'),
 ('3', 'Gir', '2500', 'GIR-22'), ('4', 'Sahiwal', '2200', 'SAH-7');

CREATE TABLE advisory_master (advisory_id TEXT, advisory_type TEXT, assign_to TEXT, refer_to TEXT);
INSERT INTO advisory_master VALUES
 ('1', 'Animal Nutrition', 'AD1', 'AD2'),
 ('2', 'Animal Health', 'AD1', 'AD2'),
 ('3', 'Breeding', 'AD1', 'AD2');

CREATE TABLE tbl_DoctorParavet (DistrictID TEXT, Doctor TEXT, DoctorName TEXT, DoctorNum TEXT,
  Paravet TEXT, ParavetName TEXT, ParavetNo TEXT);
INSERT INTO tbl_DoctorParavet VALUES
 ('1', 'doc1', 'Dr. Asha Rao', '9000000001', 'pv1', 'Ravi Kumar', '9000000011'),
 ('1', 'doc2', 'Dr. Vikram Joshi', '9000000002', 'pv1', 'Ravi Kumar', '9000000011'),
 ('2', 'doc3', 'Dr. Farah Khan', '9000000003', 'pv2', 'Salim Qureshi', '9000000013');

CREATE TABLE tbl_AIDoctorAgent (DistrictID TEXT, Doctor TEXT, DoctorName TEXT, DoctorNum TEXT,
  Paravet TEXT, ParavetName TEXT, ParavetNo TEXT);
INSERT INTO tbl_AIDoctorAgent VALUES
 ('1', 'doc1', 'Dr. Asha Rao', '9000000001', 'ai1', 'Sunil Patil', '9000000012'),
 ('1', 'doc1', 'Dr. Asha Rao', '9000000001', 'pv1', 'Ravi Kumar', '9000000011'),
 ('2', 'doc3', 'Dr. Farah Khan', '9000000003', 'pv2', 'Salim Qureshi', '9000000013');

-- Feedback buckets in days; the 270-day one asks for the calf status.
CREATE TABLE tbl_AIFeedbackStatus (Days TEXT, SubStatus TEXT);
INSERT INTO tbl_AIFeedbackStatus VALUES
 ('21', NULL), ('90', NULL), ('180', NULL),
 ('270', 'Male calf'), ('270', 'Female calf'), ('270', 'No calf');

-- Village ids are 12 characters: an SMS ticket carries one in its VG- field, before the OTP.
CREATE TABLE villages (village_id TEXT, village_name TEXT, district_id TEXT, district_name TEXT,
  created_datetime TEXT);
INSERT INTO villages VALUES
 ('000000000101', 'Rampura', '1', 'Anandpur', '2024-01-01 00:00:00'),
 ('000000000102', 'Sitapur', '1', 'Anandpur', '2024-01-01 00:00:00'),
 ('000000000103', 'Motipur', '1', 'Anandpur', '2024-01-01 00:00:00'),
 ('000000000201', 'Sonpur', '2', 'Bhimgarh', '2024-01-01 00:00:00');
