package com.ixtatro.sanjeevani.service;

/**
 * What SmsReceiver.bindListener keeps; SmsReceiver calls nothing on it.
 */
public interface SmsListener {
}
