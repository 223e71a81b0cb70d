/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenraren.islash.iphoneEngine.Line;

public class MyLineClass {
}
