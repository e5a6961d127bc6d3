/*
 * Pairs a list of ZiDaiVipDataResult entries with a count_desc string. The two are set
 * independently, and both are null until assigned.
 */
package com.sytera.vipthree.model;

import java.util.List;

public class ZiDaiVipData {

	public List<ZiDaiVipDataResult> result;
	public String count_desc;

	public List<ZiDaiVipDataResult> getResult() {
		return result;
	}

	public void setResult(List<ZiDaiVipDataResult> result) {
		this.result = result;
	}

	public String getCount_desc() {
		return count_desc;
	}

	public void setCount_desc(String count_desc) {
		this.count_desc = count_desc;
	}

}
