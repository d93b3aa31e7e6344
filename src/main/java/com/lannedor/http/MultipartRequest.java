/*
 * Sends a multipart form POST that carries the string params as form-data parts, followed by a
 * single file part. When the builder is made from an annotated entity, it takes the file from that
 * entity's first @FileField field; otherwise the public file field must be set before build.
 * createBody and toString read the file without a null check, so a FormFile is required.
 */
package com.lannedor.http;

import android.text.TextUtils;

import com.lannedor.http.annotation.FileField;
import com.lannedor.http.annotation.Format;
import com.lannedor.http.annotation.Method;

import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description: multipart 文件上传请求
 */
public final class MultipartRequest extends Request {

    private FormFile file;

    protected MultipartRequest(MultipartBuilder builder) {
        super(builder);
        this.file = builder.file;
        // Set after super so that these values win over any method or format the builder or entity
        // gave.
        this.method = Method.POST;
        this.format = Format.MULTIPART;
    }

    @Override
    protected final RequestBody createBody() {
        MultipartBody.Builder multiBody = new MultipartBody.Builder();
        multiBody.setType(MultipartBody.FORM);
        if (params.params != null && params.params.size() > 0) {
            for (Map.Entry<String, String> param : params.params.entrySet()) {
                multiBody.addFormDataPart(param.getKey(), param.getValue());
            }
        }

        // With no field name the part gets no headers; otherwise it carries a form-data
        // Content-Disposition with the field name and file name.
        if (TextUtils.isEmpty(file.fieldName)) {
            multiBody.addPart(MultipartBody.Part.create(
                    null, RequestBody.create(file.mediaType, file.file)));
        } else {
            multiBody.addPart(MultipartBody.Part.createFormData(
                    file.fieldName, file.fileName, RequestBody.create(file.mediaType, file.file)));
        }

        return multiBody.build();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(", file=").append(file.toString());
        return builder.toString();
    }

    public static final class MultipartBuilder extends Request.Builder<MultipartBuilder> {

        public FormFile file;

        protected MultipartBuilder(RequestParams params) {
            super(params);
        }

        protected MultipartBuilder(Object requestEntity, RequestParams params) {
            super(requestEntity, params);
            // fields stays null unless the entity class carries @RequestEntity, and in that case
            // no file is picked up here.
            if (fields != null) {
                for (Field field : fields) {
                    if (field.isAnnotationPresent(FileField.class)) {
                        file = FormFile.fromAnnotatedField(field
                                .getAnnotation(FileField.class), requestEntity, field);
                        // Only the first @FileField field met is used; any later ones are ignored.
                        break;
                    }
                }
            }
        }

        @Override
        public final Request build() {
            return new MultipartRequest(this);
        }
    }
}
