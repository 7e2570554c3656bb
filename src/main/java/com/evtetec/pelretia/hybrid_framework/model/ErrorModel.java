/*
 * Carries an error code and message for the bridge, with named codes one to four.
 */
package com.evtetec.pelretia.hybrid_framework.model;

public class ErrorModel {

    private final static int ERROR_MSG_MISS_INTERFACE = 1;    //错误: jsbrige 函数未找到
    private final static int ERROR_MSG_PARAM = 2;   //错误: 参数错误
    private final static int ERROR_MSG_UNDEFINE_ERROR = 3;  //错误: 未定义错误
    private final static int ERROR_MSG_MISS_AUTHORITY = 4;  //错误: 权限不足

    private int error;  //错误码
    private String errorMessage;    //错误描述

    @Override
    public String toString() {
        // Renders, for example, error 2 with message x as ErrorModel{error=2, errorMessage='x'}; a
        // null message prints as null.
        return "ErrorModel{" +
                "error=" + error +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
