/*
 * States of a Star; Star.update picks its per-frame routine from these.
 */
package com.fenraren.islash.iphoneEngine.Star;

public enum StarStatus {
   kStarStatusNormal,
   kStarStatusWillExplode,
   kStarStatusInvisible,
   kStarStatusFreezed,
   kStarStatusWillBreakIce,
   kStarStatusFalling,
   kStarStatusSlashed
}
