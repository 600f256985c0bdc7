/*
 * Generic event that carries a message string, an optional public id and a typed data payload. It
 * also defines string constants named for scan, download, rate and consume outcomes.
 */
package com.belveria.dbg.common.event;

public class MessageEvent <T>{

    private String msg;
    public String id;
    public T data;

    public static final String ACTION_SCAN_SUCCESS = "action_scan";

    public static final String ACTION_BOX_SCAN  = "action_box_scan";

    public static final String ACTION_DOWNLOGD = "action_download";

    public static final String ACTION_MONEY_RATE = "action_rate_error";



    public static final   String ACTION_CONSUME_SUCCESS  = "action_consume_sucess";

    public static final   String ACTION_PUSH_CONSUME  = "action_push_consume";

    public static final   String ACTION_CONSUME_CANCEL  = "action_consume_cancel";


    public static final   String ACTION_CONSUME_FAIL  = "action_consume_fail";

    public static final   String ACTION_CONSUME_TIMEOUT = "action_consume_timeout";



    /**
     * msg is fixed at construction and only readable through getMsg(). id and data are public and
     * may stay null.
     */
    public MessageEvent(String msg){
        this.msg=msg;
    }

    public String getMsg(){
        return msg;
    }

    @Override
    public String toString() {
        // A null id prints as null inside the quotes, because string concatenation turns null into
        // that text.
        return "MessageEvent{" +
                "msg='" + msg + '\'' +
                ", id='" + id + '\'' +
                ", data=" + data +
                '}';
    }
}
