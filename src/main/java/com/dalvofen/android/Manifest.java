package com.dalvofen.android;

/**
  Custom permission strings declared by the application.
*/
public final class Manifest {
    /**
     * Lowercase nested class keeps the same Manifest.permission shape Android uses for permission
     * constants.
     */
    public static final class permission {
        /**
          Permission for receiving cloud-to-device messages
        */
        public static final String C2D_MESSAGE = "com.dalvofen.android.permission.C2D_MESSAGE";
    }
}
