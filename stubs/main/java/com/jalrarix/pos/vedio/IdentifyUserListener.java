package com.jalrarix.pos.vedio;

/**
 * Stand-in for the RTSP decoder's result listener (its source is not in the project): told of
 * every face identified with a score of 80 or more.
 */
public interface IdentifyUserListener {
    void onIdentifiedUser(IdentifyUserResult result);
}
