/*
 * Feeds a list of CoverListBean into a RecyclerView. Each row inflates the staggered cover item
 * layout, binds its views through ButterKnife in MyViewHolder, shows the title and upload time,
 * and loads the cover picture with GlideUtils. Whether that load uses the local cache is read from
 * AppConfig on every bind, so changing the setting affects rows bound afterwards without a new
 * adapter. Taps on a row's card go to the OnItemClickListener with the row position and its title
 * view.
 */
package com.app.duowantuku.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.duowantuku.AppConfig;
import com.app.duowantuku.R;
import com.app.duowantuku.bean.CoverListBean;
import com.app.duowantuku.util.GlideUtils;

import java.util.List;

public class CoverListRecyclerViewAdapter extends RecyclerView.Adapter<CoverListRecyclerViewAdapter.MyViewHolder> {
    /**
     * The caller's list is kept as given; getItemCount and onBindViewHolder read it directly.
     */
    private List<CoverListBean> coverList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private AppConfig appConfig;

    public CoverListRecyclerViewAdapter(Context context, List<CoverListBean> coverList) {
        this.coverList = coverList;
        this.context = context;
        appConfig = new AppConfig(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cover_list_staggered_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        CoverListBean coverListBean = coverList.get(position);
        holder.tvCoverTitle.setText(coverListBean.getCoverTitle());
        holder.tvUpdateTime.setText(coverListBean.getUploadTime());

        GlideUtils.loadImage(context,coverListBean.getCoverPicUrl(), holder.ivCoverPic ,appConfig.getLocalCacheEnable());

        //点击监听
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must be called before any card is tapped, since the
                // listener is invoked here without a check.
                onItemClickListener.onItemClick(position,holder.tvCoverTitle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return coverList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_coverPic)
        ImageView ivCoverPic;
        @BindView(R.id.tv_coverTitle)
        TextView tvCoverTitle;
        @BindView(R.id.tv_updateTime)
        TextView tvUpdateTime;
        @BindView(R.id.cardView)
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position,TextView title);
    }
}
