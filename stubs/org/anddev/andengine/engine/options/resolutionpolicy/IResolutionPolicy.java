package org.anddev.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for AndEngine GLES1's IResolutionPolicy, written for this project's callers; a type
 * only, since nothing is rendered.
 */
public interface IResolutionPolicy {
}
