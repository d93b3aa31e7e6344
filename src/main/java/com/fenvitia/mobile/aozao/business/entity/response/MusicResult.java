/*
 * Holds a music list reply, which counts as successful only when the base status is 200 and
 * ArrayUtils.isEmpty does not report the "data" list as empty.
 */
package com.fenvitia.mobile.aozao.business.entity.response;

import com.lannedor.common.util.ArrayUtils;
import com.google.gson.annotations.SerializedName;
import com.fenvitia.mobile.aozao.business.entity.Music;
import com.fenvitia.mobile.aozao.business.entity.request.MusicParams;

import java.util.List;

public class MusicResult extends BaseResult<MusicParams> {

    @SerializedName("data")
    public List<Music> musics;

    @Override
    public boolean isSuccessed() {
        return super.isSuccessed() && !ArrayUtils.isEmpty(musics);
    }
}
