/*
 * Holds one flying dash's midpoint, velocity, angle, angular speed and length.
 */
package com.fenraren.islash.iphoneEngine.Line;

public class Dash {
	float x, y, vx, vy, theta, vtheta,length;
}
