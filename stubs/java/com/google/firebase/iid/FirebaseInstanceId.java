/*
 * Stand-in for Firebase's FirebaseInstanceId (push token; not served in this API): the device
 * token comes from the system property "firebase.iid.token", or is empty.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return System.getProperty("firebase.iid.token", "");
    }
}
