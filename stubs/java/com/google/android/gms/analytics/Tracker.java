// Stand-in for Google Analytics' Tracker (play-services-analytics-impl is not served by Maven Central).
// The app only declares a field of this type and never sends anything; analytics is not rebuilt here.
package com.google.android.gms.analytics;

public class Tracker {
}
