/*
 * Uploads one local image. It is first compressed with IMAGE_LIMIT_SIZE into upload.jpg in the
 * images directory, then sent as a multipart request that carries the user's token header when
 * there is one. The reply parses into UploadResult, which counts as successful only with a
 * non-empty url.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;
import android.text.TextUtils;

import com.lannedor.app.base.AppStorage;
import com.lannedor.http.HttpClient;
import com.lannedor.http.MultipartRequest;
import com.fenvitia.mobile.aozao.business.annotation.FromDataObject;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.fenvitia.mobile.aozao.business.entity.request.UploadImageParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

/**
 * 上传图片; 下载见 UpdownLoader
 */
public class UpdownLoadBusiness extends Business<UpdownLoadBusiness.UpdownLoadListener> {

    /**
     * 200 * 1024 = 204800, passed to compressBitmap as its limit.
     */
    private static final int IMAGE_LIMIT_SIZE = 200 * 1024;

    protected UpdownLoadBusiness(Context context, HttpClient http, DaoFactory daoFactory) {
        super(context, http, daoFactory);
    }

    /**
     * Sends the image, at most 720 px wide, as a multipart file; the result carries its URL.
     */
    public long uploadImage(Object tag, String localPath) {
        UploadImageParams params = new UploadImageParams();
        // Every call writes to the same target path.
        String target = AppStorage.joinPath(getFileManager().imagesDir, "upload.jpg");
        String compressed = Utils.compressBitmap(localPath, IMAGE_LIMIT_SIZE, target);
        // When compression returns null, the original file is sent unchanged.
        params.path = compressed == null ? localPath : compressed;

        MultipartRequest.MultipartBuilder builder = getHttpClient().newTaggedUploadRequest(params);
        builder.listener = this;
        builder.tag = params;
        // The remember_token header is added only when a token exists.
        if (!TextUtils.isEmpty(getToken())) {
            builder.addHeader("remember_token", getToken());
        }
        return request(tag, builder.build());
    }

    @FromDataObject
    public static class UploadResult extends BaseResult<UploadImageParams> {
        public String url;

        @Override
        public boolean isSuccessed() {
            return super.isSuccessed() && !TextUtils.isEmpty(url);
        }
    }

    public static class UpdownLoadListener implements BusinessListener {
        public void onUploadResult(UploadResult result) {
        }
    }
}
