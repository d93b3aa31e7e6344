package com.fenvitia.mobile.aozao.business.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 以对象格式返回
 * @example 
 *  {
 *     "data": {
 *         ...
 *    }
 *  }
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FromDataObject {
}
