package com.lannedor.http.annotation;

/**
* @Description: 内容格式
*/
public enum Format {
    /**
     * Request string format
     */
    STRING,
    /**
     * UrlEncoded
     */
    URLENCODE,
    /**
     * Multipart format
     */
    MULTIPART
}
