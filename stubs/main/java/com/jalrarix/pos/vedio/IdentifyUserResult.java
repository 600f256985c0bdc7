package com.jalrarix.pos.vedio;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the RTSP decoder's identification result (its source is not in the project): the
 * score of the best match of an identify reply, result[0].scores[0].
 */
public class IdentifyUserResult {
    /** The best score, 0 when nobody matched. */
    public double scores;

    public IdentifyUserResult(JSONObject reply) {
        JSONArray result = reply == null ? null : reply.optJSONArray("result");
        JSONObject best = result == null ? null : result.optJSONObject(0);
        JSONArray s = best == null ? null : best.optJSONArray("scores");
        scores = s == null ? 0 : s.optDouble(0, 0);
    }
}
