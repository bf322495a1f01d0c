// Stand-in for the AMap search SDK's AMapException: the checked error of search and route calls,
// and the result code (1000) that the searches report on success.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
