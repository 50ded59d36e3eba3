/*
 * Uniform response wrapper holding a status code, message and payload. success() is its only
 * factory; it sets code 200 and the success message and leaves data null.
 */
package com.rendato.util;

/**
 * 接口统一返回结果
 */
public class Result<T> {

    private int code;
    private String message;
    private T data;

    public static <T> Result<T> success() {
        Result<T> result = new Result<>();
        result.code = 200;
        result.message = "成功";
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
