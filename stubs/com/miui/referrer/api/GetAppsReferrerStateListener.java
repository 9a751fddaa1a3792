package com.miui.referrer.api;

/**
 * Stand-in for the listener type of a referrer library that no registry here serves. The AppsFlyer
 * SDK has a class implementing it, so the JVM needs the type to load the SDK; the library's client
 * class is absent, so the SDK never calls it.
 */
public interface GetAppsReferrerStateListener {
}
