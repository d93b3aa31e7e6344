/*
 * Static helpers for reflection-based field copying and printing, parsing timestamp strings, and
 * decoding, shrinking and saving JPEG images. compressBitmap caps the width at 720 pixels via
 * createScaleBitmapByWidthIfNeed, then lowers JPEG quality until the bytes fit a limit and writes
 * them out. saveBitmap writes at full quality and recycles the bitmap it is given, so callers must
 * not use that bitmap afterwards.
 */
package com.fenvitia.mobile.aozao.business;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.text.TextUtils;

import com.lannedor.common.util.ArrayUtils;
import com.lannedor.common.util.FileUtils;
import com.lannedor.common.util.ReflectUtils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * Copies each field returned for obj's class into the same-named field of newObj; a field that
     * is missing or cannot be set is skipped silently, and newObj is returned.
     */
    public static Object fillObjectFromSuperClassObject(Object newObj, Object obj) {
        Field[] fields = ReflectUtils.getFields(obj.getClass());
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    Field newField = ReflectUtils.getField(newObj.getClass(), field.getName());
                    newField.setAccessible(true);
                    Object fieldValue = field.get(obj);
                    newField.set(newObj, fieldValue);
                } catch (Exception ex) {
                    // NOOP
                }
            }
        }
        return newObj;
    }

    /**
     * Parses the pattern yyyy-MM-dd HH:mm:ss in the default time zone and returns epoch
     * milliseconds, or 0 for empty or unparsable input.
     */
    public static long getTime(String time) {
        long timeL = 0;
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = formatter.parse(time);
                timeL = date.getTime();
            } catch (ParseException e) {
            }
        }
        return timeL;

    }

    public static Bitmap createScaleBitmapByWidthIfNeed(String file, int width) {
        Bitmap bitmap = null;
        if (width <= 0) {
            bitmap = BitmapFactory.decodeFile(file);
        } else {
            Options bounds = new Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, bounds);

            Options decodeOpts = new Options();
            // A 2000-pixel wide file with width 720 gives 2, so the decode is about 1000 pixels
            // wide; a file no wider than width gives 0 or 1, which decodes at full size.
            decodeOpts.inSampleSize = bounds.outWidth / width;

            Bitmap tempBitmap = BitmapFactory.decodeFile(file, decodeOpts);
            if (tempBitmap == null) {
                bitmap = null;
            } else if (bounds.outWidth > width) {
                // The height keeps the aspect ratio from the bounds pass: a 2000 by 1500 file
                // scaled to width 720 becomes 720 by 540.
                bitmap = Bitmap.createScaledBitmap(tempBitmap, width, width * bounds.outHeight / bounds.outWidth, true);
                // createScaledBitmap can return the same object, so the source is recycled only
                // when it differs.
                if (tempBitmap != bitmap) {
                    recycleBitmap(tempBitmap);
                }
            } else {
                bitmap = tempBitmap;
            }
        }
        return bitmap;
    }

    public static String compressBitmap(String file, int limitSize, String targetFile) {
        ByteArrayOutputStream output = null;
        Bitmap bitmap = null;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, opt);
        int imageWidth = opt.outWidth;
        // Images wider than 720 pixels are brought down to 720; narrower ones keep their width.
        imageWidth = imageWidth > 720 ? 720 : imageWidth;
        bitmap = createScaleBitmapByWidthIfNeed(file, imageWidth);
        if (bitmap == null) {
            // A null return tells the caller that nothing was written.
            targetFile = null;
        } else {
            try {
                output = new ByteArrayOutputStream();
                bitmap.compress(CompressFormat.JPEG, 100, output);
                // Quality drops by 10 each pass, from 100 to at most 0, so after eleven tries the
                // last output is written even if it still exceeds limitSize.
                int size = 100;
                while (output.toByteArray().length > limitSize && size > 0) {
                    size = size - 10;
                    output.reset();
                    bitmap.compress(CompressFormat.JPEG, size, output);
                }
                FileUtils.writeBytes(output.toByteArray(), targetFile);
                recycleBitmap(bitmap);
            } catch (Exception e) {
                targetFile = null;
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception e) {
                }
            }
        }
        return targetFile;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 保存到本地
     */
    public static String saveBitmap(Bitmap bitmap, String targetFile) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, 100, output);
        FileUtils.writeBytes(output.toByteArray(), targetFile);
        recycleBitmap(bitmap);
        return targetFile;
    }

    public static String toString(Object obj) {
        if (obj == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("{");

        // Only fields declared by the object's own class are printed, not inherited ones.
        Field[] fields = obj.getClass().getDeclaredFields();
        if (!ArrayUtils.isEmpty(fields)) {
            for(Field field:fields) {
                field.setAccessible(true);
                try {
                    sb.append(field.getName()).append("=").append(field.get(obj)).append(" ");
                } catch (IllegalAccessException e) {
                }
            }
            // Drops the trailing space, giving for example {a=1 b=x}.
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.append("}").toString();
    }
}
