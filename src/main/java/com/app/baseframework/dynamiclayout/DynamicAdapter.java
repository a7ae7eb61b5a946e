/*
 * Binds DynamicLayoutContentBean items into grid or list cells and handles their taps. convert
 * fills whichever of the name, reminder dot, count badge, content text and icon views the item
 * layout has, and stores the bean as the icon view's tag. The shared click listener reads that tag
 * back through the cell's ViewHolder. A tap is first offered to the listener held by the
 * DynamicEvent singleton. When that listener returns false, the adapter navigates and saves the
 * item's lastId, which hides the reminder dot on the next bind.
 */
package com.app.baseframework.dynamiclayout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseframework.R;
import com.app.baseframework.adapter.AbsCommonAdapter;
import com.app.baseframework.dynamiclayout.bean.DynamicLayoutContentBean;
import com.app.baseframework.manager.ImageCacheManager;
import com.app.baseframework.util.PreferencesUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.ViewHolder;
import com.app.baseframework.web.WebNewActivity;

import java.util.List;

public class DynamicAdapter extends AbsCommonAdapter<DynamicLayoutContentBean> {
    /**
     * Only the accessors below use this field; the click path asks DynamicEvent's listener
     * instead.
     */
    private IDynamicClickListener dynamicClickListener;
    private Context context;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            // The bean comes from the icon_image tag set in convert, so this path needs icon_image
            // in the item layout.
            DynamicLayoutContentBean contentBean = (DynamicLayoutContentBean) holder.getView(R.id.icon_image).getTag();
            if (!DynamicEvent.getInstance().getDynamicClickListener().onClick(v, contentBean)) {
                String className = contentBean.getNativePage();
                Intent intent = new Intent();
                // A blank nativePage opens the item url in WebNewActivity; otherwise nativePage is
                // used as a fully qualified class name; a class that does not exist opens nothing.
                if (StringUtil.isBlank(className)) {
                    // 默认url跳转方式
                    Bundle bundle = new Bundle();
                    bundle.putString("title", contentBean.getName());
                    bundle.putString("url", contentBean.getUrl());
                    intent.putExtras(bundle);
                    intent.setClass(context, WebNewActivity.class);
                    context.startActivity(intent);
                } else {
                    try {
                        intent.setClass(context, Class.forName(className));
                        context.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                // Seen ids are stored per item under LayoutKey, an underscore and the item id; for
                // example, id 7 gives dynamic_layout_list_7. Writing the new lastId and refreshing
                // makes convert hide that item's dot, and an unchanged id causes no write or
                // redraw.
                String lastId = PreferencesUtil.getString(DynamicUtil.LayoutKey + "_" + contentBean.getId(), "");
                if (!lastId.equals(contentBean.getLastId())) {
                    PreferencesUtil.putString(DynamicUtil.LayoutKey + "_" + contentBean.getId(), contentBean.getLastId());
                    notifyDataSetChanged();
                }
            }
        }
    };

    public DynamicAdapter(Context context, List<DynamicLayoutContentBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, DynamicLayoutContentBean data, int position) {
        // Every cell shares one listener, and the tapped item is found from view tags, not from
        // the position.
        holder.getConvertView().setOnClickListener(clickListener);
        ImageView icon_image = (ImageView) holder.getView(R.id.icon_image);
        TextView icon_name_text = (TextView) holder.getView(R.id.icon_name_text);
        if (icon_name_text != null) {
            icon_name_text.setText(data.getName());
        }

        ImageView remind_image = (ImageView) holder.getView(R.id.remind_image);
        if (remind_image != null) {
            // The dot shows only when the item has a lastId that differs from the one saved at the
            // last tap. This includes an item never tapped, whose saved value defaults to an empty
            // string.
            if (!StringUtil.isBlank(data.getLastId())) {
                String lastId = PreferencesUtil.getString(DynamicUtil.LayoutKey + "_" + data.getId(),
                        "");
                if (!lastId.equals(data.getLastId())) {
                    remind_image.setVisibility(View.VISIBLE);
                } else {
                    remind_image.setVisibility(View.GONE);
                }
            } else {
                remind_image.setVisibility(View.GONE);
            }
        }

        TextView unread_count_text = (TextView) holder.getView(R.id.unread_count_text);
        if (unread_count_text != null) {
            if (!StringUtil.isBlank(data.getCount())) {
                // A non-blank count is parsed as an integer: "3" shows the badge with 3, while "0"
                // or a negative number hides it.
                if (Integer.valueOf(data.getCount()) > 0) {
                    unread_count_text.setVisibility(View.VISIBLE);
                    unread_count_text.setText(data.getCount());
                } else {
                    unread_count_text.setVisibility(View.GONE);
                }
            } else {
                unread_count_text.setVisibility(View.GONE);
            }
        }

        TextView content_text = (TextView) holder.getView(R.id.content_text);
        if (content_text != null) {
            if (!StringUtil.isBlank(data.getContent())) {
                content_text.setVisibility(View.VISIBLE);
                content_text.setText(data.getContent());
            } else {
                content_text.setVisibility(View.GONE);
            }
        }

        if (icon_image != null) {
            // Storing the bean here is what lets the click listener tell which item was tapped.
            icon_image.setTag(data);
            // A non-empty imageUrl takes precedence over imageRes. A positive imageRes is used
            // only when there is no url, and with neither the view's current image is left
            // unchanged.
            if (!StringUtil.isEmpty(data.getImageUrl())) {
                ImageCacheManager.getInstance().loadImageUrl(icon_image, data.getImageUrl(), R.drawable.default_loading_icon);
            } else {
                if (data.getImageRes() > 0) {
                    icon_image.setImageResource(data.getImageRes());
                }
            }
        }

    }

    public IDynamicClickListener getDynamicClickListener() {
        return dynamicClickListener;
    }

    public void setDynamicClickListener(IDynamicClickListener dynamicClickListener) {
        this.dynamicClickListener = dynamicClickListener;
    }

}
