/*
 * Holds four fixed sample endpoint addresses as public string constants, one each for image, JSON
 * array, JSON object and plain string requests.
 */
package com.ixtatro.sanjeevani.utils;

public class Const {
	public static final String URL_IMAGE = "http://api.androidhive.info/volley/volley-image.jpg";

	// JSON Array URL
	public static final String URL_JSON_ARRAY = "http://api.androidhive.info/volley/person_array.json";

	// JSON Object URL
	public static final String URL_JSON_OBJECT = "http://api.androidhive.info/volley/person_object.json";

	// String resquest URL
	public static final String URL_STRING_REQ = "http://api.androidhive.info/volley/string_response.html";
}
