/*
 * Integer request codes kept as public constants; the five values all differ, so none collide.
 */
package com.ixtatro.sanjeevani.utils;

public class RequestCodes {

    public static final int REQ_APPOINTMENT = 111;

    public static final int REQ_TREATMENT = 123;
    public static final int REQ_DAYEND = 124;

    public static final int REQ_AI_APPOINTMENT = 125;
    public static final int REQ_AI_TREATEMENT = 126;
}
