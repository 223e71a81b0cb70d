package com.openfeint.api.resource;

/**
 * Stand-in for an OpenFeint user, written for this project's callers: the player's name.
 */
public class User {

	public String name;

	public User(String name) {
		this.name = name;
	}
}
