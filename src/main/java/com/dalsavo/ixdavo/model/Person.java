/*
 * Holds one dropdown entry, an id plus optional name; toString shows only the id when the name is
 * null or empty.
 */
package com.dalsavo.ixdavo.model;

/**
 * 下拉框的一项：编号（或门锁名）与用户名
 */
public class Person {
	private String id;
	private String name;

	public Person(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name == null || "".equals(name) ? id : id + " " + name;
	}
}
