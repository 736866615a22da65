/*
 * Wraps a list of login log items. The list starts empty, so getList returns non-null unless
 * setList is given null.
 */
package com.ralrevio.sdk.login.pojo.jdmp;

import java.util.ArrayList;
import java.util.List;

public class DMPPROTLoginLogList {
    private List<DMPPROTOLoginLogItem> list = new ArrayList<>();

    public List<DMPPROTOLoginLogItem> getList() {
        return list;
    }

    public void setList(List<DMPPROTOLoginLogItem> list) {
        this.list = list;
    }
}
