/*
 * Extends Register with a list of GetUserAccountModelResult entries. The list is stored directly
 * in result, with no wrapping data object.
 */
package com.sytera.vipthree.model;

import java.util.List;

public class GetUserAccountModel extends Register {
    public List<GetUserAccountModelResult> result;

    public List<GetUserAccountModelResult> getResult() {
        return result;
    }

    public void setResult(List<GetUserAccountModelResult> result) {
        this.result = result;
    }
}
