/*
 * Pull-to-refresh header for a SmartRefreshLayout list, drawn as an inflated layout that holds an
 * oval image. The refresh layout calls onStartAnimator when refreshing begins, which loads a fresh
 * rotation animation into refreshAnimation and plays it on the oval. onFinish stops the animation
 * and returns 0, so the layout adds no extra delay before it hides the header. All of the other
 * header callbacks are left empty, so dragging, moving, releasing and state changes do not alter
 * the header's look.
 */
package app.ui.dialog2;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.decor.AnimRes;
import app.decor.LayoutRes;
import app.decor.ResourceIds;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * List刷新
 */
public class RefreshHeaderView extends LinearLayout implements RefreshHeader {
    public Animation refreshAnimation;
    public ImageView ovalView;
    public Context context;

    public RefreshHeaderView(Context context) {
        super(context);
        this.context = context;
        // With this as the root, inflate attaches the layout to this LinearLayout and returns
        // this, so view is the header itself.
        View view = View.inflate(context, LayoutRes.header_view_recycler, this);
        // Looked up once here; onStartAnimator and onFinish use it without a null check.
        ovalView = (ImageView) view.findViewById(ResourceIds.oval);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // FixedFront keeps the header in a fixed place, drawn in front of the list content.
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel refreshKernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
        // A new Animation is loaded for each refresh and replaces the one kept from the previous
        // refresh.
        refreshAnimation = AnimationUtils.loadAnimation(context, AnimRes.refresh_anim);
        ovalView.startAnimation(refreshAnimation);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        ovalView.clearAnimation();
        // The return value is the delay in milliseconds before the header closes; 0 closes it at
        // once.
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
