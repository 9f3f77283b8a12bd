/*
 * ButterKnife binder for a cover row holder: the constructor fills the holder's four view fields
 * from the row view, and unbind clears them so the holder stops referencing those views.
 */
package com.app.duowantuku.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.duowantuku.R;

public class CoverListRecyclerViewAdapter$MyViewHolder_ViewBinding<T extends CoverListRecyclerViewAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CoverListRecyclerViewAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.ivCoverPic = Utils.findRequiredViewAsType(source, R.id.iv_coverPic, "field 'ivCoverPic'", ImageView.class);
    target.tvCoverTitle = Utils.findRequiredViewAsType(source, R.id.tv_coverTitle, "field 'tvCoverTitle'", TextView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_updateTime, "field 'tvUpdateTime'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCoverPic = null;
    target.tvCoverTitle = null;
    target.tvUpdateTime = null;
    target.cardView = null;

    this.target = null;
  }
}
