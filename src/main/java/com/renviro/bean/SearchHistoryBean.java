/*
 * Maps one search history entry to the qst_search_history table through the framework's Table,
 * Column and PrimaryKey annotations. searchKey is the primary key, so each key names at most one
 * row; type and updateTime are stored as columns.
 */
package com.renviro.bean;

import com.dornenia.framework.db.annotation.Column;
import com.dornenia.framework.db.annotation.PrimaryKey;
import com.dornenia.framework.db.annotation.Table;

@Table(name = "qst_search_history")
public class SearchHistoryBean {
	@Column
	private int type;
	@Column
	private long updateTime;
	@PrimaryKey
	private String searchKey;

	public String getSearchKey() {
		return searchKey;
	}

	public int getType() {
		return type;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
