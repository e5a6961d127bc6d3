/*
 * Wraps a list of VipModelResult entries that stays null until it is set.
 */
package com.sytera.vipthree.model;

import java.util.List;

public class VipModelData {

	public List<VipModelResult> result;

	public List<VipModelResult> getResult() {
		return result;
	}

	public void setResult(List<VipModelResult> result) {
		this.result = result;
	}

	/**
	 * Prints under the label VipModel{result=...} and relies on each element's own toString.
	 */
	@Override
	public String toString() {
		return "VipModel{" +
				"result=" + result +
				'}';
	}
}
