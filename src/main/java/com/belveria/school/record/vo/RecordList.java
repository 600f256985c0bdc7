/*
 * Result wrapper holding a total count and a list of RecordListInfo entries; toString prints both.
 */
package com.belveria.school.record.vo;

import java.util.List;

public class RecordList {
    public int totalCount;
    public List<RecordListInfo> list;

    @Override
    public String toString() {
        return "RecordList{" +
            "totalCount=" + totalCount +
            ", list=" + list +
            '}';
    }
}
