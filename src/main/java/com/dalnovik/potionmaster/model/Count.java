/*
 * Holds an indexed integer and formats its value followed by one space.
 */
package com.dalnovik.potionmaster.model;

public class Count {

	public int index;
	public int value;

	public String format() {

		return String.format("%s ", value);
	}
}
