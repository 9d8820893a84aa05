/*
 * Stand-in for Play services' ConnectionResult: why a GoogleApiClient failed to connect. Connecting
 * never fails here, so none is made.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
}
