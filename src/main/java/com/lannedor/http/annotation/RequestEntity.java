package com.lannedor.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: RequestEntity对象的访问根据此注解获取,
 * 标识请求所需要的数据
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RequestEntity {
    /**
     * 请求地址
     */
    String url();

    /**
     * 请求方法
     */
    Method method() default Method.POST;

    /**
     * request内容格式化
     */
    Format format() default Format.URLENCODE;
}
