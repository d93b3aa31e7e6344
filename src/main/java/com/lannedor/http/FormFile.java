/*
 * Describes one file part of a multipart upload: the file, its media type, the form field name and
 * the filename sent with it. Callers build it from a path with of, or package code builds it from
 * an object's field annotated with FileField through fromAnnotatedField; both paths end in create.
 */
package com.lannedor.http;

import android.text.TextUtils;

import com.lannedor.http.annotation.FileField;

import java.io.File;
import java.lang.reflect.Field;

import okhttp3.MediaType;

public final class FormFile {

    /**
     * Returns null when the path or media type is empty, without checking that the file exists.
     */
    public static FormFile of(String filepath, String mediatype, String fieldName, String fileName) {
        return TextUtils.isEmpty(filepath) || TextUtils.isEmpty(mediatype) ? null :
                create(new File(filepath), mediatype, fieldName, fileName);
    }

    private static FormFile create(File file, String mediatype, String fieldName, String fileName) {
        FormFile formFile = null;
        if (file != null && !TextUtils.isEmpty(mediatype)) {
            formFile = new FormFile();
            formFile.file = file;
            formFile.mediaType = MediaType.parse(mediatype);
            formFile.fieldName = fieldName;
            // A missing filename falls back to the file's own name, but only when a field name is
            // given.
            if (!TextUtils.isEmpty(fieldName) && TextUtils.isEmpty(fileName)) {
                fileName = file.getName();
            }
            formFile.fileName = fileName;
        }
        return formFile;
    }

    File file;
    MediaType mediaType;
    String fieldName;
    String fileName;

    /**
     * Reads the field reflectively from target. A File is used as is and a String is treated as a
     * path; any other type, a null value or any exception gives null.
     */
    static FormFile fromAnnotatedField(FileField annotation, Object target, Field field) {
        FormFile formFile = null;

        if (annotation != null && target != null && field != null) {
            try {
                field.setAccessible(true);
                Object object = field.get(target);
                if (object != null) {
                    if (object instanceof File) {
                        formFile = create((File) object, annotation.mediaType(), annotation.name(), annotation.filename());
                    } else if (object instanceof String) {
                        formFile = of((String) object, annotation.mediaType(), annotation.name(), annotation.filename());
                    }
                }
            } catch (Exception e) {

            }
        }

        return formFile;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append("filepath").append("=").append(file.getAbsolutePath());
        builder.append(" ");
        builder.append("name").append("=").append(fieldName);
        builder.append(" ");
        builder.append("mediatype").append("=").append(mediaType);
        builder.append("]");
        return builder.toString();
    }

}
