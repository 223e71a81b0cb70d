/*
 * Selects which ray texture and height LineSegmentSlice uses.
 */
package com.fenraren.islash.iphoneEngine.Line;

public enum SliceRayType {
    kSliceRayTypeLocalPlayer,
    kSliceRayTypePowerBlade,
}
