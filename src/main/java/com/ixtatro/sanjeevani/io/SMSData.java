package com.ixtatro.sanjeevani.io;

/**
 * An SMS read from the inbox: its sender number and body.
 */
public class SMSData {
    String number;
    String body;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
