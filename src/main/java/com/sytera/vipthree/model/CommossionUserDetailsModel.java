/*
 * Extends Register with a list of CommossionUserDetailsModelResult entries. The list is held
 * directly in result rather than nested inside a data object.
 */
package com.sytera.vipthree.model;

import java.util.List;

public class CommossionUserDetailsModel extends Register {
    public List<CommossionUserDetailsModelResult> result;

    public List<CommossionUserDetailsModelResult> getResult() {
        return result;
    }

    public void setResult(List<CommossionUserDetailsModelResult> result) {
        this.result = result;
    }
}
