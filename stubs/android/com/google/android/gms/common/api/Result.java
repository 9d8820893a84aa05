/*
 * Stand-in for Play services' Result (the Play services client libraries need the Play services
 * app and Google's servers, which are not here). Only the members the app calls.
 */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
