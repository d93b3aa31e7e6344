/*
 * Parses a number leniently, returning 0 for null, empty or unparsable text and logging parse
 * failures.
 */
package com.lannedor.common.util;

import android.text.TextUtils;

public final class StringToNumberUtil {

    public static double parseDoubleOrZero(String value){
        double data = 0;
        if(!TextUtils.isEmpty(value)){
            try{
                // Only spaces are stripped, so "1 234.5" gives 1234.5.
                data = Double.parseDouble(value.replaceAll(" ",""));
            }catch(Exception e){
                Logger.error("StringToNumberUtil",value," toInt exception=",e.toString());
            }
        }
        return data;
    }
}
