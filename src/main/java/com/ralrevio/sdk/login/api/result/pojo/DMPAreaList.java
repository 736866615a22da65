/*
 * Wraps a list of area records. The list starts empty rather than null, but setList stores
 * whatever it is given.
 */
package com.ralrevio.sdk.login.api.result.pojo;

import java.util.ArrayList;
import java.util.List;

public class DMPAreaList {
    private List<DMPAreaInfo> list = new ArrayList<>();

    public List<DMPAreaInfo> getList() {
        return list;
    }

    public void setList(List<DMPAreaInfo> list) {
        this.list = list;
    }
}
