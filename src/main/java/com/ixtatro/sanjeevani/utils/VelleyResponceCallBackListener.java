/*
 * Callback pair: the response body as a string on success, the Volley error on failure.
 */
package com.ixtatro.sanjeevani.utils;

import com.android.volley.VolleyError;

public interface VelleyResponceCallBackListener {
    public void onResponse(String Response);
    public void onErrorResponse(VolleyError Error);
}
