/*
 * Holds the description of one API endpoint as four text fields, all given to the single
 * constructor and changed afterwards through setters.
 */
package com.ixtatro.sanjeevani.io;

public class ApiDetails {

    String ApiName;
    String MethodType;
    String ApiUrl;
    String Purpose;

    /**
     * There is no no-argument constructor, so every instance needs all four values up front,
     * though any of them may be null.
     */
    public ApiDetails(String apiName, String methodType, String apiUrl, String purpose) {
        ApiName = apiName;
        MethodType = methodType;
        ApiUrl = apiUrl;
        Purpose = purpose;
    }

    public String getApiName() {
        return ApiName;
    }

    public void setApiName(String apiName) {
        ApiName = apiName;
    }

    public String getMethodType() {
        return MethodType;
    }

    public void setMethodType(String methodType) {
        MethodType = methodType;
    }

    public String getApiUrl() {
        return ApiUrl;
    }

    public void setApiUrl(String apiUrl) {
        ApiUrl = apiUrl;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }
}
