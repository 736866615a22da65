/*
 * Holds a list of m3u8 strings together with a flag named shouldCompatibleIndexFile; the list is
 * null until set and the flag starts false.
 */
package com.ralrevio.sdk.calrerio.internal.pojo;

import java.util.List;

public class M3U8ObjectList
{
    private List<String> m3u8List;
    private boolean shouldCompatibleIndexFile;

    public List<String> getM3u8List() {
        return m3u8List;
    }

    public boolean isShouldCompatibleIndexFile() {
        return shouldCompatibleIndexFile;
    }

    public void setM3u8List(List<String> m3u8List) {
        this.m3u8List = m3u8List;
    }

    public void setShouldCompatibleIndexFile(boolean shouldCompatibleIndexFile) {
        this.shouldCompatibleIndexFile = shouldCompatibleIndexFile;
    }
}
