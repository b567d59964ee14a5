/*
 * Holds the shared constants for cloud messaging, including the extras key from which the push
 * message text is read.
 */
package com.elreto.gcm;

public interface Config {

    static final String GCM_SERVER_AUTH_KEY = "YOUR_GCM_SERVER_AUTH_KEY";

    static final String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";

    // Message Key
    static final String MESSAGE_KEY = "message";
}
