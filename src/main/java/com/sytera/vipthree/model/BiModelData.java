/*
 * Wraps a list of BiModelDataResult items under result, which can be read or written through the
 * accessors or directly.
 */
package com.sytera.vipthree.model;

import java.util.List;

public class BiModelData {
    public List<BiModelDataResult> result;

    public List<BiModelDataResult> getResult() {
        return result;
    }

    public void setResult(List<BiModelDataResult> result) {
        this.result = result;
    }
}
