/*
 * Generic page wrapper; NiaosuanResult and NotifyResult fix T. count and pageNum read 0 when
 * unset.
 */
package com.galvevio.anycheckdoctorexternal.beans;

import java.util.ArrayList;

/**
 * 分页数据: content 本页内容, count 总条数, pageNum 总页数
 */
public class PageResult<T> {

	public ArrayList<T> content;

	public int count;

	public int pageNum;

	public ArrayList<T> getContent() {
		return content;
	}

	public int getCount() {
		return count;
	}

	public int getPageNum() {
		return pageNum;
	}
}
