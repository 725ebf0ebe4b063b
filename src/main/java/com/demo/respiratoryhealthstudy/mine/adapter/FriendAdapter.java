/*
 * Shows a list of UserInfoBean rows in a RecyclerView, each with an avatar decoded from a file
 * path and a name, using the layout the caller supplies. onBindViewHolder reads the bean at the
 * row's position, fills the views and installs click and long-click handlers. Both handlers go
 * through MultiClickFilter before calling the listeners set through the two setters. The
 * showCurrentUserLabel flag picks between two modes: a name suffix on the first row, or divider
 * handling.
 */
package com.demo.respiratoryhealthstudy.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.respiratoryhealthstudy.contract.common.ValueCallback;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.utils.BitmapUtil;
import com.study.respiratory.R;

import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.ViewHolder> {

    private List<UserInfoBean> users;
    private int layoutId;
    /**
     * When false, row 0 gets the change_user_oneself string appended to its name and divider
     * visibility is left as inflated. When true, no suffix is added and only the last row hides
     * its divider.
     */
    private boolean showCurrentUserLabel;
    private ValueCallback<UserInfoBean> itemClickListener;
    private ItemLongClickListener longClickListener;

    public FriendAdapter(List<UserInfoBean> users, int layoutId, boolean showCurrentUserLabel) {
        this.users = users;
        this.layoutId = layoutId;
        this.showCurrentUserLabel = showCurrentUserLabel;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final UserInfoBean user = users.get(position);

        Context context = holder.itemView.getContext();
        String avatarPath = user.getUserPhoto();
        // A missing path and a file that fails to decode both fall back to the small default
        // avatar. Setting an image on every bind also replaces a recycled holder's old picture.
        if (!TextUtils.isEmpty(avatarPath)) {
            Bitmap bitmap = BitmapUtil.decodeBitmapFromFile(avatarPath);
            if (bitmap != null) {
                holder.avatarView.setImageBitmap(bitmap);
            } else {
                holder.avatarView.setImageResource(R.drawable.ic_avatar_small);
            }
        } else {
            holder.avatarView.setImageResource(R.drawable.ic_avatar_small);
        }

        String nickName = user.getUserName();

        String _nickName = nickName;
        if (!showCurrentUserLabel) {
            if (position == 0) {
                _nickName = nickName + context.getString(R.string.change_user_oneself);
            }
        }

        holder.nameView.setText(_nickName);
        // The listener field is read at click time, so a listener set after binding still takes
        // effect; with none set the click is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener == null) {
                return;
            }

            if (MultiClickFilter.getInstance().mayFilter(v)) {
                return;
            }

            itemClickListener.onValue(user);
        });

        holder.itemView.setOnLongClickListener(v -> {
            if (MultiClickFilter.getInstance().mayFilter(v)) {
                return false;
            }

            if (longClickListener != null) {
                // Passes the position captured when this row was bound, not the holder's current
                // adapter position.
                longClickListener.onItemLongClick(position);
            }
            // Returns false in every path, so the long press is never reported as consumed.
            return false;
        });

        if (!showCurrentUserLabel) {
            return;
        }

        // With three users only position 2 hides its divider; positions 0 and 1 show theirs.
        if (position == users.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return users == null ? 0 : users.size();
    }

    public void setOnItemClickListener(ValueCallback<UserInfoBean> listener) {
        itemClickListener = listener;
    }

    public void setOnLongClickListener(ItemLongClickListener listener) {
        longClickListener = listener;
    }

    public interface ItemLongClickListener {
        void onItemLongClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nameView;
        private View dividerView;

        private View itemView;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.avatarView = itemView.findViewById(R.id.iv_user_icon);
            this.nameView = itemView.findViewById(R.id.tv_user_name);
            this.dividerView = itemView.findViewById(com.study.wearlink.R.id.view_line);
        }
    }
}
