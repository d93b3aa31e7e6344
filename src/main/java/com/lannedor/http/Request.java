/*
 * Describes one okhttp call and turns its outcome into a Callback. A Builder, filled by hand or by
 * reflection over a @RequestEntity object, fixes the url, method, format, headers and body params.
 * The request builds the okhttp body in createBody and, as the okhttp3.Callback of the call,
 * receives onFailure or onResponse. On either outcome the FinishListener, if set, is told first
 * and the Callback second. Subclasses override createBody, parseResponse and Builder.build to
 * change the body or post-process the response.
 */
package com.lannedor.http;

import android.text.TextUtils;
import android.util.Log;

import com.lannedor.common.util.Logger;
import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.Format;
import com.lannedor.http.annotation.HeaderFiled;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @Description: okhttp请求
 */
public class Request implements okhttp3.Callback {

    private static final String TAG = Request.class.getSimpleName();

    /** 大于0时手动指定, 否则自增长 **/
    protected long id;
    protected String url;
    protected Method method;
    protected Format format;
    protected RequestParams params;
    protected FinishListener finishListener;
    protected Callback listener;
    protected Object tag;

    protected String content;
    protected String mediaType;

    /**
     * Shared by all requests; it starts at 1 and is atomic, so requests built on different threads
     * get distinct automatic ids.
     */
    private static AtomicInteger nextId = new AtomicInteger(1);

    protected Request(Builder builder) {
        // A builder id above 0 is kept as is and does not advance the counter; 0 or a negative id
        // takes the next counter value, e.g. two builds with id 0 get 1, then 2.
        if (builder.id > 0) {
            this.id = builder.id;
        } else {
            this.id = nextId.getAndIncrement();
        }
        this.url = builder.url;
        // A missing method or format defaults to POST or URLENCODE; finishListener is not taken
        // from the builder and is only set through setFinishListener.
        this.method = builder.method == null ? Method.POST : builder.method;
        this.format = builder.format == null ? Format.URLENCODE : builder.format;
        // MULTIPART 固定使用 POST
        if (this.format == Format.MULTIPART) {
            this.method = Method.POST;
        }
        this.params = builder.params;
        this.content = builder.content;
        this.mediaType = builder.mediaType;
        this.listener = builder.listener;
        this.tag = builder.tag;
    }

    public final long getId() {
        return id;
    }

    public final String getUrl() {
        return url;
    }

    public final Method getMethod() {
        return method;
    }

    /**
     * Returns the maps held by params themselves, so changes made through them alter this request.
     */
    public final Map<String, String> getHeaders() {
        return params.headers;
    }

    public final Map<String, String> getBodies() {
        return params.params;
    }

    public final Object getTag() {
        return tag;
    }

    final void setFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * okhttp 请求失败回调
     */
    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        Logger.e(TAG, "onFailure:" + id + ", "
                + Log.getStackTraceString(e));

        // The finish listener runs before the result callback, and errorMsg is always null here.
        if (finishListener != null) {
            finishListener.onFinished(this);
        }

        if (listener != null) {
            // A cancelled call reports -3 whatever its exception says; any other failure -1.
            if (call.isCanceled()) {
                listener.onFailure(this, -3, null);
            } else {
                listener.onFailure(this, -1, null);
            }
        }
    }

    /**
     * okhttp 响应回调
     */
    @Override
    public final void onResponse(okhttp3.Call call, Response response) {
        // Runs for every response, whatever its status and whether or not a callback is set.
        if (finishListener != null) {
            finishListener.onFinished(this);
        }

        // With no result callback nothing else would close the body, so it is closed here before
        // returning.
        if (listener == null) {
            // 保证一直调用close
            if (response != null) response.close();
            return;
        }

        if (response == null) {
            Logger.e(TAG, "response is null");
            listener.onFailure(this, -1, null);
            return;
        }

        // isSuccessful means a 2xx status, e.g. a 404 closes the body and reports -2, while a null
        // response reports -1.
        if (!response.isSuccessful()) {
            Logger.e(TAG, "http return fail code=" + response.code());
            response.close();
            listener.onFailure(this, -2, null);
            return;
        }

        HttpResponse resp = new HttpResponse(response);
        // A null parse result passes the raw wrapper to onSuccess. If the result asks for closing,
        // the body is closed and the callback gets neither onSuccess nor onFailure. Otherwise
        // onSuccess receives parseResult.result, which may be null, and the callback then owns the
        // body and must close it.
        ParseResult parseResult = parseResponse(resp);
        if (parseResult != null && parseResult.closeResponse) {
            resp.close();
        } else {
            HttpResponse target = (parseResult != null ? parseResult.result : resp);
            listener.onSuccess(this, target);
        }
    }

    protected RequestBody createBody() {
        // STRING sends content as is under mediaType, or under text/plain when mediaType is empty.
        // MULTIPART sends only the params as form-data parts. Any other format sends the params
        // URL-encoded, which gives an empty form when there are none.
        if (format == Format.STRING) {
            if (!TextUtils.isEmpty(mediaType)) {
                return RequestBody.create(MediaType.parse(mediaType), content);
            } else {
                return RequestBody.create(MediaType.parse("text/plain"), content);
            }
        } else if (format == Format.MULTIPART) {
            MultipartBody.Builder multiBody = new MultipartBody.Builder();
            multiBody.setType(MultipartBody.FORM);
            if (params.params != null && params.params.size() > 0) {
                for (Map.Entry<String, String> param : params.params.entrySet()) {
                    multiBody.addFormDataPart(param.getKey(), param.getValue());
                }
            }
            return multiBody.build();
        } else {
            FormBody.Builder formBody = new FormBody.Builder();
            if (params.params != null && params.params.size() > 0) {
                for (Map.Entry<String, String> param : params.params.entrySet()) {
                    formBody.add(param.getKey(), param.getValue());
                }
            }
            return formBody.build();
        }
    }

    /**
     * 解析response信息, 子类可以覆盖
     *
     * @return null: 把原始响应交给回调
     */
    protected ParseResult parseResponse(HttpResponse response) {
        // Called only for 2xx responses when a result callback is set.
        return null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // params is never null here because each Builder constructor creates one.
        builder.append("id=").append(id).append(", ")
                .append("url=").append(url).append(", ")
                .append("method=").append(method).append(", ")
                .append("format=").append(format).append(", ")
                .append("headers=").append(params.headers).append(", ")
                .append("bodys=").append(params.params);
        return builder.toString();
    }

    /**
     * 请求结束监听
     */
    interface FinishListener {
        /**
         * Called once per finished request, before the result callback, on success and failure
         * alike.
         */
        void onFinished(Request request);
    }

    /**
     * 结果回调
     */
    public interface Callback {
        /**
         * 成功回调
         */
        void onSuccess(Request request, HttpResponse response);

        /**
         * 失败
         *
         * @param errorNo  -1:网络异常, -2:服务器异常, -3:请求取消, -4:写入失败
         * @param errorMsg 错误原因
         */
        void onFailure(Request request, int errorNo, String errorMsg);
    }

    /**
     * Returned by parseResponse: closeResponse true ends handling after closing the body, while
     * false passes result to onSuccess.
     */
    protected static final class ParseResult {
        /**
         * 是否关闭response body stream
         */
        boolean closeResponse;
        /**
         * 解析请求数据
         */
        HttpResponse result;

        ParseResult(HttpResponse result, boolean closeResponse) {
            this.result = result;
            this.closeResponse = closeResponse;
        }
    }

    /**
     * Self is the concrete builder type, so chained setters return the subclass without a cast at
     * the call site; each setter casts this unchecked.
     */
    public static class Builder<Self extends Builder<Self>> {
        /**
         * 请求id
         **/
        public long id;
        /**
         * Request url
         **/
        String url;
        /**
         * Http method
         **/
        public Method method;
        /**
         * Content body format
         **/
        Format format;
        /**
         * Request headers or bodies
         **/
        RequestParams params;
        public Callback listener;
        public Object tag;

        String content;
        String mediaType;

        Field[] fields;

        protected Builder(RequestParams params) {
            // The builder always holds a new RequestParams, built from the given one or empty when
            // it is null, so later calls never meet a null params.
            if (params != null) {
                this.params = new RequestParams(params);
            } else {
                this.params = new RequestParams();
            }
        }

        protected Builder(Object requestEntity, RequestParams params) {
            this(params);
            if (requestEntity != null) {
                // An entity without @RequestEntity adds nothing, leaving the url unset and the
                // method and format to the defaults in Request.
                if (requestEntity.getClass().isAnnotationPresent(RequestEntity.class)) {
                    RequestEntity entity = requestEntity.getClass().getAnnotation(RequestEntity.class);
                    url = entity.url();
                    method = entity.method();
                    format = entity.format();
                    // getDeclaredFields skips inherited fields, so only fields declared on the
                    // entity class itself are read.
                    fields = requestEntity.getClass().getDeclaredFields();
                    if (fields != null) {
                        for (Field field : fields) {
                            // Because of the else-if, a field with both annotations is read only
                            // as a header.
                            if (field.isAnnotationPresent(HeaderFiled.class)) {
                                RequestParams headerParams = this.params;
                                HeaderFiled header = field.getAnnotation(HeaderFiled.class);
                                if (header != null && requestEntity != null && field != null) {
                                    try {
                                        field.setAccessible(true);
                                        String name = header.name();
                                        Object value = field.get(requestEntity);
                                        // A header needs a non-empty name and a non-null value. It
                                        // is written straight into the headers map as
                                        // String.valueOf(value), replacing an entry with the same
                                        // key that came from the passed params.
                                        if (!TextUtils.isEmpty(name) && value != null) {
                                            headerParams.headers.put(name, String.valueOf(value));
                                        }
                                    } catch (Exception e) {
                                        // 无法读取的字段忽略
                                    }
                                }
                            } else if (field.isAnnotationPresent(BodyField.class)) {
                                RequestParams bodyParams = this.params;
                                BodyField body = field.getAnnotation(BodyField.class);
                                if (body != null && requestEntity != null && field != null) {
                                    try {
                                        field.setAccessible(true);
                                        String name = body.name();
                                        // An empty annotation name falls back to the field name,
                                        // e.g. a field userId annotated with @BodyField() is sent
                                        // as userId.
                                        if (TextUtils.isEmpty(name)) {
                                            name = field.getName();
                                        }
                                        bodyParams.putBody(name, field.get(requestEntity));
                                    } catch (Exception e) {
                                        // 无法读取的字段忽略
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * 设置请求地址, 为空时不修改
         */
        public final Self setUrl(String url) {
            // An empty url is ignored, so a url taken from the entity survives setUrl(null) or
            // setUrl("").
            if (!TextUtils.isEmpty(url)) {
                this.url = url;
            }
            return (Self) this;
        }

        /**
         * 增加请求头
         */
        public final Self addHeader(String name, String value) {
            params.putHeader(name, value);
            return (Self) this;
        }

        /**
         * 增加请求参数: GET 放在 query string, POST 放在表单
         */
        public final Self addBody(String name, Object value) {
            params.putBody(name, value);
            return (Self) this;
        }

        /**
         * 创建请求
         */
        public Request build() {
            // Subclass builders override this to return their own Request type.
            return new Request(this);
        }
    }
}
