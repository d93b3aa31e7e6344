/*
 * Input sheet for a new comment, held to 300 characters, with a length tip that starts at 0 of
 * 300. While the dialog is shown, a CommentInputWatcher is attached to the input. The publish
 * button runs PublishClickListener, which passes the trimmed text to listener.
 */
package com.mobile.aozao.article.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lannedor.app.base.dialog.BaseDialog;
import com.lannedor.common.util.AppInitializer;
import com.fenvitia.mobile.aozao.R;

/**
 * 发布评论对话框
 */
public final class CommentPublishDialog extends BaseDialog {
    Context context;
    EditText inputEdit;
    TextView lengthTip;

    public CommentPublishDialog(Context context) {
        super(context);

        this.context = context;

        // The view is inflated without a parent because setContentView attaches it below; the
        // annotation accepts that.
        @SuppressLint("InflateParams")
        View container = LayoutInflater.from(context).inflate(R.layout.article_comment_publish_dialog, null);
        lengthTip = container.findViewById(R.id.input_lenght_tip_tv);
        lengthTip.setText(this.context.getString(R.string.format_input_length_tip, 0, 300));
        inputEdit = container.findViewById(R.id.comment_input_et);
        // The limit of 300 matches the maximum shown in the length tip.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        container.findViewById(R.id.publish_tv).setOnClickListener(new PublishClickListener(this));
        setContentView(container);
        // Showing attaches the text watcher (prepareContent) and dismissing detaches it.
        setOnDismissListener(new DialogDismissListener(this));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void prepareContent() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Fixed at 160dp tall and full screen width, and pinned to the bottom edge.
        params.height = AppInitializer.dpToPx(160.0F);
        params.width = AppInitializer.screenWidth();
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        inputEdit.addTextChangedListener(textWatcher);
        super.prepareContent();
    }

    /**
     * Attached on every show and detached on every dismiss.
     */
    TextWatcher textWatcher = new CommentInputWatcher(this);

    /**
     * 评论发布监听
     */
    public interface OnSubmitListener {

        /**
         * 发布按钮被点击
         *
         * @param content 发布的评论内容
         */
        void onSubmit(String content);
    }

    /**
     * Receives the submitted text. CommentInputClickListener sets it and the activity clears it on
     * cleanup, so it may be null.
     */
    OnSubmitListener listener;
}
