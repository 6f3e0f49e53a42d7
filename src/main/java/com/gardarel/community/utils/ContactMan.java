package com.gardarel.community.utils;

/**
 * 通讯录联系人：姓名和号码（多个号码以逗号分隔）
 */
public class ContactMan {

	private String name;
	private String numbers;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumbers() {
		return numbers;
	}

	public void setNumbers(String numbers) {
		this.numbers = numbers;
	}
}
