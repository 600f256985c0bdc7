package com.jalrarix.pos.vedio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the RTSP decoder's cloud face identification call (its source is not in the
 * project). Nothing is sent anywhere: every face is answered as not identified.
 */
public class BaiduFaceUtil {

    /**
     * @return the identification reply; here always {"error_msg":"not identified"}
     */
    public static JSONObject identifyUser(byte[] jpeg) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("error_msg", "not identified");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reply;
    }
}
