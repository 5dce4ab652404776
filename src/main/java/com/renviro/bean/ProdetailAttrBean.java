/*
 * Holds one product attribute, with its options in the inner AttrChildBean class, plus selection
 * state: a flag that starts false and a selected id and name that start as empty strings. All
 * values pass through plain getters and setters unchanged. Nothing here keeps selectId or
 * selectName in step with the child list or the flag, so callers must update them together.
 */
package com.renviro.bean;

import java.util.List;

public class ProdetailAttrBean {
	private String attropname;
	private String id;
	private String ifill;
	private String screen;
	private String singled;
	/**
	 * Has no access modifier, so other classes in com.renviro.bean can read and write it directly
	 * without the setter; null until set.
	 */
	List<AttrChildBean> child;
	private boolean isSelect = false;
	/**
	 * Starts as an empty string, so getSelectId returns non-null unless a caller passes null to
	 * the setter.
	 */
	private String selectId = "";
	private String selectName = "";

	public String getAttropname() {
		return attropname;
	}

	public List<AttrChildBean> getChild() {
		return child;
	}

	public String getId() {
		return id;
	}

	public String getIfill() {
		return ifill;
	}

	public String getScreen() {
		return screen;
	}

	public String getSelectId() {
		return selectId;
	}

	public String getSelectName() {
		return selectName;
	}

	public String getSingled() {
		return singled;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setAttropname(String attropname) {
		this.attropname = attropname;
	}

	public void setChild(List<AttrChildBean> child) {
		this.child = child;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIfill(String ifill) {
		this.ifill = ifill;
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setSelectId(String selectId) {
		this.selectId = selectId;
	}

	public void setSelectName(String selectName) {
		this.selectName = selectName;
	}

	public void setSingled(String singled) {
		this.singled = singled;
	}

	/**
	 * Non-static inner class, so each option belongs to an enclosing ProdetailAttrBean. Its self_
	 * prefixed fields mirror the outer attribute fields by name and are strings stored unchanged.
	 */
	public class AttrChildBean {
		private String self_attropname;
		private String self_id;
		private String self_ifill;
		private String self_screen;
		private String self_singled;

		public String getSelf_attropname() {
			return self_attropname;
		}

		public String getSelf_id() {
			return self_id;
		}

		public String getSelf_ifill() {
			return self_ifill;
		}

		public String getSelf_screen() {
			return self_screen;
		}

		public String getSelf_singled() {
			return self_singled;
		}

		public void setSelf_attropname(String self_attropname) {
			this.self_attropname = self_attropname;
		}

		public void setSelf_id(String self_id) {
			this.self_id = self_id;
		}

		public void setSelf_ifill(String self_ifill) {
			this.self_ifill = self_ifill;
		}

		public void setSelf_screen(String self_screen) {
			this.self_screen = self_screen;
		}

		public void setSelf_singled(String self_singled) {
			this.self_singled = self_singled;
		}
	}
}
