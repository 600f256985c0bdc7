/*
 * Route path strings for consume and face-pay activities; each path begins with its module name.
 */
package com.belveria.dbg.common.constant;

public class PagePath {
    //consume
    public static final String CONSUME_MAIN = "/consume/activity/main";
    public static final String CONSUME_CENSUS = "/consume/activity/census";
    public static final String CONSUME_SERVICE = "/consume/activity/service";
    public static final String CONSUME_SET = "/consume/activity/set";

    //FacePay
    public static final String FACE_PAY_LOCAL = "/facepay/activity/cashier/local";
    /**
     * Local and PC cashier pages share the /facepay/activity/cashier prefix.
     */
    public static final String FACE_PAY_PC = "/facepay/activity/cashier/pc";
    public static final String FACE_PAY_CHECK_TRANSACTION_FLOW = "/facepay/activity/transaction/list";

}
