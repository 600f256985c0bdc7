/*
 * Plain holder for a school's name, code, address, contact person and contact phone, all strings
 * with no validation; toString prints each field.
 */
package com.belveria.school.record.vo;

public class ShopInfo {
    public String schName;
    public String schCode;
    public String address;
    public String contactUser;
    public String contactPhone;

    @Override
    public String toString() {
        return "ShopInfo{" +
            "schName='" + schName + '\'' +
            ", schCode='" + schCode + '\'' +
            ", address='" + address + '\'' +
            ", contactUser='" + contactUser + '\'' +
            ", contactPhone='" + contactPhone + '\'' +
            '}';
    }
}
