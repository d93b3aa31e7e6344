/*
 * Request entity for the image upload: a multipart POST whose file part, named file and typed
 * image/jpeg, is read from the path field.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.FileField;
import com.lannedor.http.annotation.Format;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

@RequestEntity(method = Method.POST, url = "http://server.example:80/api/upload/image", format = Format.MULTIPART)
public class UploadImageParams extends BaseParams {

	@FileField(name = "file", mediaType = "image/jpeg")
	public String path;

}
