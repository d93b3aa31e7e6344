/*
 * Two constants only, GET and POST; no other method can be declared.
 */
package com.lannedor.http.annotation;

/**
 * The HTTP method of a request entity.
 */
public enum Method {
    GET,
    POST
}
