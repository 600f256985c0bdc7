/*
 * Generic reply envelope that the FastJson converter fills from the server's JSON: a numeric
 * status, error and message text, a timestamp, a typed data payload and extra info. toString lists
 * every field for the upload log lines.
 */
package com.belveria.sdk.loggerservice.http;

/**
 * HttpResponse
 */
public class HttpResponse<T> {
    public static final int STATUS_SUCCESS = 200;
    public long status;

    public String error;
    public String message;
    public long timestamp;
    public T data;
    public String info;

    @Override
    public String toString() {
        return "HttpResponse{" +
                "status=" + status +
                ", error='" + error + '\'' +
                ", message='" + message + '\'' +
                ", timestamp=" + timestamp +
                ", data=" + data +
                ", info='" + info + '\'' +
                '}';
    }
}
