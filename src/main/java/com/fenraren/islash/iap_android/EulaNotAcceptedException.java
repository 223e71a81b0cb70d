/*
 * Checked exception with no state of its own; callers match it by type alone.
 */
package com.fenraren.islash.iap_android;

@SuppressWarnings("serial")
public class EulaNotAcceptedException extends Exception { }
