/*
 * Serializes objects to JSON with fastjson. buildErrorResponse wraps an error code and message in
 * a ReturnData marked unsuccessful.
 */
package com.talsavex.remotefilemanager.util;

import com.talsavex.remotefilemanager.model.ReturnData;

import com.alibaba.fastjson.JSON;

public class ResponseUtils {
    public static String buildErrorResponse(int errCode, String msg) {
        ReturnData returnData = new ReturnData();
        returnData.setSuccess(false);
        returnData.setErrorCode(errCode);
        returnData.setErrorMessage(msg);
        return toJsonString(returnData);

    }

    public static String toJsonString(Object obj) {
        return JSON.toJSONString(obj);
    }
}
