package com.lannedor.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: RequestEntity对象的访问根据此注解获取,
 *               标识请求Http Headers Field
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface HeaderFiled {
    /**
     * 请求头名, 为空时忽略该字段
     */
    String name() default "";
}
