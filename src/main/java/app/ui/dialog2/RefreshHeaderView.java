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

import e.k.a.a.a.a.d_2;
import e.k.a.a.a.a.e_2;
import e.k.a.a.a.a.f_2;
import e.k.a.a.a.b.b_2;
import e.k.a.a.a.b.c_2;

/**
 * List刷新
 */
public class RefreshHeaderView extends LinearLayout implements d_2 {
    /**
     * Reassigned on each refresh start, so only the latest animation is kept.
     */
    public Animation refreshAnimation;
    public ImageView ovalView;
    public Context context;

    /**
     * Inflates straight into this layout, so getView can return the header itself.
     */
    public RefreshHeaderView(Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, LayoutRes.header_view_recycler, this);
        // Looked up once here; o and k use it without a null check.
        ovalView = (ImageView) view.findViewById(ResourceIds.oval);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public c_2 getSpinnerStyle() {
        return c_2.d;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void m(e_2 refreshKernel, int height, int extendHeight) {

    }

    @Override
    public void l(boolean isDragging, float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void d(float percent, int offset, int height) {

    }

    @Override
    public void a(f_2 refreshLayout, int height, int extendHeight) {

    }

    /**
     * Loads a fresh animation on every call instead of reusing the earlier one.
     */
    @Override
    public void o(f_2 refreshLayout, int height, int extendHeight) {
        refreshAnimation = AnimationUtils.loadAnimation(context, AnimRes.refresh_anim);
        ovalView.startAnimation(refreshAnimation);
    }

    /**
     * Stops the spinner and returns zero, asking for no extra delay before the header closes.
     */
    @Override
    public int k(f_2 layout, boolean success) {
        ovalView.clearAnimation();
        return 0;
    }

    @Override
    public void n(f_2 refreshLayout, b_2 oldState, b_2 newState) {

    }

    /**
     * Always false, so the layout gets no horizontal drag from this header.
     */
    @Override
    public boolean f() {
        return false;
    }
}
