/*
 * Stand-in for Play services' LocationSettingsStates: which location settings are on. The app
 * only asks for it, and reads nothing from it.
 */
package com.google.android.gms.location;

public final class LocationSettingsStates {
}
