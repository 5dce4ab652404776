/*
 * Holds one attribute id and name with its values as a list of string maps. The child field has no
 * access modifier, so classes in this package can set it directly.
 */
package com.renviro.bean;

import java.util.List;
import java.util.Map;

public class ProductAttrBean {
	private String id;
	private String attrname;
	List<Map<String, String>> child;

	public String getAttrname() {
		return attrname;
	}

	public List<Map<String, String>> getChild() {
		return child;
	}

	public String getId() {
		return id;
	}

	public void setAttrname(String attrname) {
		this.attrname = attrname;
	}

	public void setChild(List<Map<String, String>> child) {
		this.child = child;
	}

	public void setId(String id) {
		this.id = id;
	}
}
