package com.lannedor.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: RequestEntity对象的访问根据此注解获取,
 * 标识请求 body 参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface BodyField {
    /**
     * 参数名, 为空时使用字段名
     */
    String name() default "";
}
