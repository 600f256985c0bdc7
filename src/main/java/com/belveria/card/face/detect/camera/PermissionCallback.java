/*
 * Declares one boolean-returning method, onRequestPermission, for implementers to supply.
 */
package com.belveria.card.face.detect.camera;

public interface PermissionCallback {
    boolean onRequestPermission();
}
