/*
 * Wraps a list of login-history entries. The list starts empty rather than null, but setList
 * stores whatever it is given.
 */
package com.ralrevio.sdk.login.api.result.pojo;

import java.util.ArrayList;
import java.util.List;

public class DMPLoginLogList {
    private List<DMPLoginLogItem> list = new ArrayList<>();

    public List<DMPLoginLogItem> getList() {
        return list;
    }

    public void setList(List<DMPLoginLogItem> list) {
        this.list = list;
    }
}
