package com.google.ads;

/**
 * Stand-in for the old AdMob SDK's ad type, written for this project's callers, which use it only
 * as a parameter type.
 */
public interface Ad {
}
