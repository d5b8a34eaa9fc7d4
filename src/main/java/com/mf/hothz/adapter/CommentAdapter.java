/*
 * Renders a list of comments. Each row shows the commenter's avatar, name and a formatted submit
 * time, plus the text marked either as a reply to someone or as a plain comment. Avatars load
 * through the shared image loader, and the text is built as HTML and parsed with Html.fromHtml.
 * New comments come in through addItemTop, which writes into the same list the adapter reads.
 */
package com.mf.hothz.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.bean.CommentListBean;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.utils.StringUtils;
import com.mf.hothz.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    /**
     * Public and shared with the caller by reference. getCount treats null as empty, but
     * addItemTop and getView do not check for null.
     */
    public List<CommentListBean> list;

    private Context context;
    private ImageLoader mImgLoader;
    private DisplayImageOptions options;

    private LayoutInflater layoutInflater;

    public CommentAdapter(Context context, List<CommentListBean> list) {
        this.list = list;
        this.context = context;

        mImgLoader = ImageLoader.getInstance();

        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true).build();

        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Appends each item at the end of the list, keeping their order, and does not notify the view;
     * the caller has to do that.
     */
    public void addItemTop(List<CommentListBean> datas) {
        for (CommentListBean info : datas) {
            list.add(info);
        }
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public CommentListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = layoutInflater.inflate(R.layout.activity_comment_item, null);
        ViewHolder holder = new ViewHolder(convertView);

        if (!StringUtils.isEmpty(list.get(position).getHead_url())) {
            // A head url containing http is used as-is; any other value is treated as a relative
            // path and appended to the fixed image host.
            if (list.get(position).getHead_url().contains("http")) {
                mImgLoader.displayImage(list.get(position).getHead_url(),
                        holder.userHead, options);
            } else {
                mImgLoader.displayImage("http://img.banner-images.example"
                        + list.get(position).getHead_url(), holder.userHead, options);
            }
        }

        // HotHzUtils.checkTime turns the raw submit time into the text shown in the row.
        holder.userTime.setText(HotHzUtils.checkTime(list.get(position)
                .getSubmit_time()));
        holder.userName.setText(list.get(position).getCmt_nick_name());

        // A non-empty recipient nickname makes the text read as a grey reply label naming that
        // person, followed by the content. Null or empty falls back to a grey comment label before
        // the content.
        if (list.get(position).getRec_nick_name() != null
                && !list.get(position).getRec_nick_name().equals("")) {
            holder.userText.setText(Html.fromHtml("<Font color='#999999'>回复"
                    + list.get(position).getRec_nick_name()
                    + "</Font>: <Font style='black'>"
                    + list.get(position).getContent() + "</Font>"));
        } else {
            holder.userText
                    .setText(Html.fromHtml("<Font color='#999999'>评论</Font>: <Font style='black'>"
                            + list.get(position).getContent() + "</Font>"));
        }
        return convertView;
    }

    static class ViewHolder {
        private CircleImageView userHead;
        private TextView userName;
        private TextView userTime;
        private TextView userText;

        public ViewHolder(View convertView) {
            userHead = (CircleImageView) convertView.findViewById(R.id.userHead);
            userName = (TextView) convertView.findViewById(R.id.userName);
            userTime = (TextView) convertView.findViewById(R.id.userTime);
            userText = (TextView) convertView.findViewById(R.id.userText);
        }
    }

}
