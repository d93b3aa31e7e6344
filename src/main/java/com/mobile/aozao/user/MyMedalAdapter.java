/*
 * Binds medals to grid cells, each showing an image and a name whose styling depends on whether
 * the medal is lit.
 */
package com.mobile.aozao.user;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lannedor.imageloader.ImageView;
import com.lannedor.uilib.recyclerview.BaseQuickAdapter;
import com.lannedor.uilib.recyclerview.BaseViewHolder;
import com.mobile.aozao.util.ImageLoaderUtil;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.entity.response.Medal;

public class MyMedalAdapter extends BaseQuickAdapter<Medal, MyMedalAdapter.MyMedalHolder> {

    private Context mContext;

    public MyMedalAdapter(Context context) {
        super(R.layout.my_medal_item);
        this.mContext = context;
    }

    @Override
    protected void convert(MyMedalHolder holder, Medal item) {
        // The drawable passed here is chosen by isLight(), lit or plain, alongside the medal's
        // imgUrl; the medals generated by MedalUserinfoListener leave imgUrl unset.
        ImageLoaderUtil.displayResId(mContext, item.imgUrl, holder.imgIv,
            item.isLight() ? R.drawable.ic_medal_light : R.drawable.ic_medal_normal);
        holder.nameTv.setText(item.name);
        // Lit medals get one name color and the rest a second one, matching the image choice
        // above.
        holder.nameTv.setTextColor(item.isLight() ? Color.parseColor("#4f6f5f") :
            Color.parseColor("#6e6e6e"));
    }

    /**
     * Looks up the image and name views once per item view so convert can reuse them.
     */
    public static class MyMedalHolder extends BaseViewHolder {

        private ImageView imgIv;
        private TextView nameTv;

        public MyMedalHolder(View itemView) {
            super(itemView);
            imgIv = (ImageView)itemView.findViewById(R.id.img_iv);
            nameTv = (TextView)itemView.findViewById(R.id.name_tv);
        }
    }
}
