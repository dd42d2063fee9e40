// Stand-in for Firebase In-App Messaging's FirebaseInAppMessagingRegistrar
// (com.google.firebase.inappmessaging): firebase-inappmessaging is not served here, so the
// messaging component cannot be made.
package com.google.firebase.inappmessaging;

public class FirebaseInAppMessagingRegistrar {

    /** Makes the in-app messaging component from the component container. */
    public static Object a(FirebaseInAppMessagingRegistrar registrar, Object container) {
        throw new IllegalStateException("Firebase In-App Messaging is not available in this build");
    }
}
