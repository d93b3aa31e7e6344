package com.fenvitia.mobile.aozao.business.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 以数组格式返回
 * @example 
 *  {
 *     "data": [
 *     {
 *       
 *     },
 *     {
 *      
 *     }]
 *  }
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FromDataArray {
}
