package com.lannedor.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: RequestEntity对象的访问根据此注解获取,
 *               标识请求所需要上传的文件
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FileField {

    /**
     * MultipartBody 表单字段名
     */
    String name() default "";

    /**
     * MultipartBody 文件名
     */
    String filename() default "";

    /**
     * MultipartBody 媒体类型
     */
    String mediaType();
}
