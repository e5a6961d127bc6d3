/*
 * Pairs a list of VipUserZongModelResultData entries with a count_desc string.
 */
package com.sytera.vipthree.model;

import java.util.List;

public class VipUserZongModelResult {
	public List<VipUserZongModelResultData> result;
	/**
	 * count_desc is stored separately from result, and nothing here keeps it in step with the
	 * list's size.
	 */
	public String count_desc;
	public List<VipUserZongModelResultData> getResult() {
		return result;
	}
	public String getCount_desc() {
		return count_desc;
	}

	public void setCount_desc(String count_desc) {
		this.count_desc = count_desc;
	}

	public void setResult(List<VipUserZongModelResultData> result) {
		this.result = result;
	}	
	
}
