-- placeholder until the real one lands
CREATE TABLE apidetails(apiname TEXT, methodtype TEXT, apiurl TEXT, purpose TEXT);
INSERT INTO apidetails VALUES('Login','POST','http://localhost:18080/api/Login','');
