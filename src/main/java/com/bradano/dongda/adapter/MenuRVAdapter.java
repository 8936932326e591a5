/*
 * Binds menu entries to list rows, where one row acts as a push-notification switch and every
 * other row passes its tag to the host callback. The switch row is found by comparing its shown
 * name with the privacy_policy_jiguang string resource. Its state is the "js_open" value read
 * through ShareUtil: each bind shows a label and stops or resumes push to match. A click writes
 * the opposite value and rebinds the row, so the new push state takes effect on that next convert.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ShareUtil;
import com.bradano.common.utils.ToastUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.ybq.entity.MenuEntity;

import java.util.List;

/**
 * @Description:页面功能列表
 */
public class MenuRVAdapter extends PullRecylerBaseAdapter<MenuEntity> {

    /**
     * Receives the tag of each clicked row other than the push switch row.
     */
    private MenuRVAdapter.OnActionCallback onActionCallback;

    public MenuRVAdapter(Context context, int layoutId, List<MenuEntity> datas, MenuRVAdapter.OnActionCallback onActionCallback) {
        super(context, layoutId, datas);
        this.onActionCallback = onActionCallback;

    }

    @Override
    public void convert(PullRecylerViewHolder holder, MenuEntity menuEntity) {
        ((TextView) holder.getView(R.id.tv)).setText(menuEntity.name);
        ((TextView) holder.getView(R.id.tv_close)).setVisibility(View.GONE);


        // tv_close is the switch row's state label, and it stays hidden on every other row.
        TextView open = (TextView) holder.getView(R.id.tv_close);
        TextView content = (TextView) holder.getView(R.id.tv);
        open.setVisibility(View.GONE);

        // The row is recognised by its displayed text, so it only becomes the switch if
        // menuEntity.name matches the resource text exactly.
        if (String.valueOf(content.getText()).equals(context.getResources()
                .getText(R.string.privacy_policy_jiguang))) {
            open.setVisibility(View.VISIBLE);
            // Only "1" means push is off; an empty or any other value is treated as on.
            String js_open = new ShareUtil(context).GetContent("js_open");
            if (!TextUtils.isEmpty(js_open) &&
                    js_open.equals("1")) {
                open.setText("已关闭");
            } else {
                open.setText("已开启");
            }
            // Push is stopped when "js_open" is "1" and resumed otherwise, matching the label; the
            // smart-push flag is true when "js_open" is "1". Exceptions from the push library are
            // printed and otherwise ignored.
            try {
                if (!TextUtils.isEmpty(js_open) && js_open.equals("1")) {
                    JPushInterface.stopPush(context);
                    JPushInterface.setSmartPushEnable(context, true);
                } else {
                    JPushInterface.resumePush(context);
                    JPushInterface.setSmartPushEnable(context, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The click does not call JPush itself; it only stores the flipped flag, and the
            // rebind triggered below applies it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(BaseApplication.user_id)) {
                        ToastUtil.showToast(context, "请先登录后使用此功能");
                        return;
                    }
                    // The label shown now decides: 已关闭 turns push on, 已开启 turns it off.
                    if (TextUtils.equals(open.getText(), "已关闭")) {
                        new ShareUtil(context).SetContent("js_open", "0");
                    } else {
                        new ShareUtil(context).SetContent("js_open", "1");
                    }
                    // notifyItemChanged reruns convert for this row, which re-reads "js_open",
                    // updates the label and stops or resumes push.
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
        } else {
            // Set on every bind, so a recycled view that last showed the switch row gets the plain
            // menu listener instead.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionCallback.onMenuClick(menuEntity.tag);
                }
            });
        }
    }

    /**
     * Implemented by the host to receive MenuEntity.tag of a tapped ordinary row.
     */
    public interface OnActionCallback {
        void onMenuClick(String tag);
    }
}
