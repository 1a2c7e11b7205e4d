/*
 * Carries one phone-tracking record of four strings (ticket, creation date, DIDno and a success
 * value), set through the four-argument constructor or the setters, with nothing parsed or
 * validated.
 */
package com.ixtatro.sanjeevani.io;

public class PhoneTrack {
    String Ticket;
    String Createdate;
    String DIDno;
    String PhSuccess;

    /**
     * The DIDno parameter shadows the field of the same name, so this. is required here and in
     * setDIDno.
     */
    public PhoneTrack(String ticket, String createdate, String DIDno, String phSuccess) {
        Ticket = ticket;
        Createdate = createdate;
        this.DIDno = DIDno;
        PhSuccess = phSuccess;
    }

    public PhoneTrack() {
    }

    public String getTicket() {
        return Ticket;
    }

    public void setTicket(String ticket) {
        Ticket = ticket;
    }

    public String getCreatedate() {
        return Createdate;
    }

    public void setCreatedate(String createdate) {
        Createdate = createdate;
    }

    public String getDIDno() {
        return DIDno;
    }

    public void setDIDno(String DIDno) {
        this.DIDno = DIDno;
    }

    public String getPhSuccess() {
        return PhSuccess;
    }

    public void setPhSuccess(String phSuccess) {
        PhSuccess = phSuccess;
    }
}
