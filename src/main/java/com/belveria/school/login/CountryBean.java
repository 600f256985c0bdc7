/*
 * Plain holder for the country settings carried in a login response: display name, time zone id,
 * language and country codes, and currency unit and rate.
 */
package com.belveria.school.login;

public class CountryBean {

    /**
     "name": "中国",
     "timeZone": "Asia/Shanghai",
     "lang": "zh",
     "countryCode": "cn",
     "moneyUnit": "RMB",
     "moneyRate": "1"
     */

    public String name;
    public String timeZone;
    public String lang;
    public String countryCode;
    public String moneyUnit;
    /**
     * Stored as a double, so it is 0.0 when never set.
     */
    public double moneyRate;

    @Override
    public String toString() {
        return "CountryBean{" +
                "name='" + name + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", lang='" + lang + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", moneyUnit='" + moneyUnit + '\'' +
                ", moneyRate='" + moneyRate + '\'' +
                '}';
    }
}
