/*
 * Combines Volley's success and error callbacks so one object receives both.
 */
package com.norsanor.utils;

import com.android.volley.Response;

public interface ResponseListener<T> extends Response.ErrorListener, Response.Listener<T> {

}
