/*
 * Maps each request params class to the result class and listener method that receive its reply,
 * by reflecting on the listener type of a business. The constructor scans the listener class and
 * its superclasses; processRequestCallback then finds the entry by the request's exact params
 * class, parses the response with parseResponseString and returns the method name with the parsed
 * result. Parsing uses Gson on either the whole body or its data field, falls back to an empty
 * instance, and then copies the request's code, id, message and entity onto the result.
 */
package com.fenvitia.mobile.aozao.business;

import android.text.TextUtils;
import android.util.Pair;

import com.lannedor.common.util.ArrayUtils;
import com.lannedor.common.util.Logger;
import com.google.gson.Gson;
import com.fenvitia.mobile.aozao.business.annotation.FromDataObject;
import com.fenvitia.mobile.aozao.business.entity.request.BaseParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ResultAutoProcessor {

    private static final String TAG = ResultAutoProcessor.class.getSimpleName();

    /**
     * Params class to the concrete result class to parse into.
     */
    private Map<Class<? extends BaseParams>, Class<? extends BaseResult>> mClassMap;

    /**
     * Params class to the name of the listener method that receives the result.
     */
    private Map<Class<? extends BaseParams>, String> mCallbackMethods;

    ResultAutoProcessor(Business business) {
        mClassMap = new HashMap<Class<? extends BaseParams>, Class<? extends BaseResult>>();
        mCallbackMethods = new HashMap<Class<? extends BaseParams>, String>();

        Class<?> clazz = BusinessHelper.getBusinessListenerClass(business.getClass());
        // Walks from the listener class up to, but not including, Object, so methods declared on
        // listener superclasses are picked up too.
        while (clazz != null && clazz != Object.class) {
            Method[] methods = clazz.getDeclaredMethods();
            if (methods != null) {
                for (Method method : methods) {
                    Class<?>[] clazzs = method.getParameterTypes();
                    // Only methods taking exactly one BaseResult-typed argument count as
                    // callbacks; all others are ignored.
                    if (ArrayUtils.length(clazzs) == 1
                            && BaseResult.class.isAssignableFrom(clazzs[0])) {
                        // 找到回调结果类，让外部可以访问
                        method.setAccessible(true);
                        Class<? extends BaseResult> resultClass = (Class<? extends BaseResult>) clazzs[0];
                        // For a raw BaseResult parameter the params type comes from the method's
                        // generic parameter, e.g. BaseResult<PwdResetParams> maps PwdResetParams
                        // to BaseResult.
                        if (resultClass == BaseResult.class) {
                            // 结果类
                            Type[] types = method.getGenericParameterTypes();
                            ParameterizedType type = (ParameterizedType) types[0];
                            Class<? extends BaseParams> pClazz = (Class<? extends BaseParams>) type
                                    .getActualTypeArguments()[0];
                            // A later put for the same params class replaces the earlier one, so a
                            // superclass method seen later in the walk wins.
                            mClassMap.put(pClazz, resultClass);
                            mCallbackMethods.put(pClazz, method.getName());
                        } else {
                            // 结果子类
                            Class<?> superClazz = resultClass;
                            // Climbs to the class that directly extends BaseResult and reads its
                            // type argument, e.g. RegisterResult extends
                            // BaseResult<RegisterParams> gives RegisterParams.
                            while (superClazz.getSuperclass() != BaseResult.class) {
                                superClazz = superClazz.getSuperclass();
                            }
                            ParameterizedType type = (ParameterizedType) superClazz.getGenericSuperclass();
                            Class<? extends BaseParams> pClazz = (Class<? extends BaseParams>) type
                                    .getActualTypeArguments()[0];
                            mClassMap.put(pClazz, resultClass);
                            mCallbackMethods.put(pClazz, method.getName());
                        }
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    Pair<String, ? extends BaseResult> processRequestCallback(final Business.Content content) {
        // Lookup uses the exact runtime class, so a params subclass not named in any listener
        // signature finds no entry and null is returned.
        Class<? extends BaseParams> pClazz = content.requestEntity.getClass();
        Class<? extends BaseResult> resultClazz = mClassMap.get(pClazz);
        Pair<String, BaseResult> retval = null;
        if (resultClazz == null) {
            Logger.warn(TAG, "impossible:result class is null");
        } else {
            // 解析数据
            BaseResult rsp = parseResponseString(content, resultClazz);
            retval = new Pair<String, BaseResult>(mCallbackMethods.get(pClazz), rsp);
        }
        return retval;
    }

    static <U extends BaseResult> U parseResponseString(Business.Content content,
                                                        Class<U> resultClazz) {
        U rsp = null;
        String responseData = content.responseString;
        // An empty body skips parsing and goes straight to the empty-instance fallback.
        if (!TextUtils.isEmpty(responseData)) {
            if (resultClazz.isAnnotationPresent(FromDataObject.class)) {
                //从外层json的data字段中解析
                try {
                    JSONObject json = new JSONObject(responseData);
                    String data = null;
                    // For a data array only the first element is parsed, e.g.
                    // {"data":[{...},{...}]} yields the first object.
                    JSONArray array = json.optJSONArray("data");
                    if (array != null) {
                        data = array.getJSONObject(0).toString();
                    } else
                        data = json.optString("data");
                    if (!TextUtils.isEmpty(data)) {
                        rsp = convertStringToObject(data, resultClazz);
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "parse fail", e);
                }
            } else {
                try {
                    rsp = convertStringToObject(responseData, resultClazz);
                } catch (Exception e) {
                    Logger.error(TAG, "parse fail", e);
                }
            }
        }

        // Covers an empty body, a missing data field and a parse error alike, by building the
        // result with its no-argument constructor.
        if (rsp == null) {
            try {
                rsp = resultClazz.newInstance();
            } catch (Exception e) {
                Logger.warn(TAG, "newinstance " + resultClazz.getSimpleName() + " fail");
            }
        }

        // The code from the request always replaces any code parsed from the body.
        rsp.code = content.code;
        rsp.requestId = content.requestId;
        // A message parsed from the body is kept; the request's message is used only when the body
        // gave none.
        if (TextUtils.isEmpty(rsp.message) && !TextUtils.isEmpty(content.message)) {
            rsp.message = content.message;
        }
        rsp.requestEntity = content.requestEntity;
        return rsp;
    }

    private static<U> U convertStringToObject(String s, Class<U> resultClazz){
        // A new Gson instance is built for each conversion.
        return new Gson().fromJson(s, resultClazz);
    }

}
