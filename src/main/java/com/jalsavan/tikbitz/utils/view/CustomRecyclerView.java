/*
 * Extends RecyclerView so that its layout manager is chosen from XML attributes and a separate
 * empty-state view replaces the list whenever the adapter has no items. setAdapter registers
 * dataObserver on the adapter. Its callbacks run checkEmptyState, which toggles this view and the
 * empty view and then calls updateEmptyViews to fill the title, description, image, button and
 * loader from fields set by the setEmptyContent family. Touch and scroll hooks keep dragging and
 * scrolling flags, and a 200 ms delayed task marks the end of a scroll. Call setEmptyView before
 * the colour setters, because they look up children inside it.
 */
package com.jalsavan.tikbitz.utils.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalsavan.tikbitz.R;

public class CustomRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    /**
     * Container that must hold tvEmptyTitle, tvEmptyDescription, ivEmptyImage, btnEmpty and
     * pbLoader, since updateEmptyViews looks them up on each refresh and uses them without null
     * checks.
     */
    private View emptyView;
    private String emptyTitle, emptyDescription, emptyButtonText;
    private int emptyImageRes;

    /**
     * loading drives the loader; scrolling and dragging are set by touch handling and cleared by
     * the scroll-end task and ACTION_UP.
     */
    private boolean loading, scrolling, dragging;
    View.OnClickListener emptyClickListener;
    AppCompatButton emptyButton;


    private View secondaryEmptyView;

    /**
     * Pending scroll-end callback, kept so each new scroll change can cancel the previous one
     * before reposting.
     */
    private Runnable scrollEndTask;
    private int lastTouchY = 0;

    /**
     * Used to resolve colour resources and, when it is an Activity, to post empty-view refreshes
     * to the UI thread.
     */
    private Context context;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayoutManager(context, attrs);
    }

    public abstract static class RvScrollListener {

    }

    private void initLayoutManager(Context context, AttributeSet attrs) {
        // Attribute index 1 is read as orientation (default 0), index 2 as layout type (default 0)
        // and index 0 as column count (default 3, used by both grid types).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.rv_attrs_two_case);
        int orientation = a.getInt(R.styleable.rv_attrs_two_case_rv_orientation, 0);
        int layoutType = a.getInt(R.styleable.rv_attrs_two_case_rv_type, 0);
        int columnCount = a.getInt(R.styleable.rv_attrs_two_case_rv_column, 3);
        if (!isInEditMode()) {
            androidx.recyclerview.widget.RecyclerView.LayoutManager mLayoutManager;
            // Maps the attribute to RecyclerView constants: 1 becomes HORIZONTAL, while 0 or any
            // other value becomes VERTICAL.
            switch (orientation) {
                case 0:
                    orientation = androidx.recyclerview.widget.RecyclerView.VERTICAL;
                    break;
                case 1:
                    orientation = androidx.recyclerview.widget.RecyclerView.HORIZONTAL;
                    break;
                default:
                    orientation = androidx.recyclerview.widget.RecyclerView.VERTICAL;
            }
            try {
                // Layout type 0 gives a linear list, 1 a grid and 2 a staggered grid; unknown
                // values fall back to linear.
                switch (layoutType) {
                    case 0:
                        mLayoutManager = new WrapContentLinearLayoutManager(context, orientation);
                        break;
                    case 1:
                        mLayoutManager = new WrapContentGridLayoutManager(context, columnCount, orientation);
                        break;
                    case 2:
                        mLayoutManager = new StaggeredGridLayoutManager(columnCount, orientation);
                        break;
                    default:
                        mLayoutManager = new WrapContentLinearLayoutManager(context, orientation);
                        break;
                }
            } catch (Exception e) {
                // If building a manager throws, the linear cases fall back to the plain
                // LinearLayoutManager, while the grid and staggered managers are built again the
                // same way.
                switch (layoutType) {
                    case 0:
                        mLayoutManager = new androidx.recyclerview.widget.LinearLayoutManager(context, orientation, false);
                        break;
                    case 1:
                        mLayoutManager = new WrapContentGridLayoutManager(context, columnCount, orientation);
                        break;
                    case 2:
                        mLayoutManager = new StaggeredGridLayoutManager(columnCount, orientation);
                        break;
                    default:
                        mLayoutManager = new androidx.recyclerview.widget.LinearLayoutManager(context, orientation, false);
                        break;
                }
            }
            setLayoutManager(mLayoutManager);
            a.recycle();
        }
    }

    /**
     * Linear manager used for layout type 0; as an inner class, each instance holds a reference to
     * the enclosing view.
     */
    public class WrapContentLinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context, int orientation) {
            super(context, orientation, false);
        }

        @Override
        public void onLayoutChildren(androidx.recyclerview.widget.RecyclerView.Recycler recycler, androidx.recyclerview.widget.RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
            }
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }

    public void setOnRvScrollListener(RvScrollListener listener) {
    }

    private void onScrollEnded() {

        if (scrolling && !dragging) {
        }
        scrolling = false;
        scrollEndTask = null;
    }

    private void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                dragging = true;
                scrolling = true;

                // Positive when the finger moved up. The baseline moves only after a jump of more
                // than 350 px upward or 200 px downward: lastTouchY 1000 and current Y 600 give
                // 400, so the baseline becomes 600, while Y 900 (distance 100) keeps it at 1000.
                int scrollDist = lastTouchY - (int) ev.getY();
                if (scrollDist > 350) {
                    lastTouchY = (int) ev.getY();
                } else if (scrollDist < -200) {
                    lastTouchY = (int) ev.getY();
                }

                break;
            case MotionEvent.ACTION_UP:
                lastTouchY = (int) ev.getY();
                if (dragging && scrolling) {
                }
                // Dragging ends when the finger lifts, but scrolling stays true until the 200 ms
                // scroll-end task clears it.
                dragging = false;
                break;
        }
    }

    private void updateEmptyViews() {
        TextView tvEmptyTitle = emptyView.findViewById(R.id.tvEmptyTitle);
        TextView tvEmptyDescription = emptyView.findViewById(R.id.tvEmptyDescription);
        ImageView ivEmptyImage = emptyView.findViewById(R.id.ivEmptyImage);
        emptyButton = emptyView.findViewById(R.id.btnEmpty);
        ProgressBar pbLoader = emptyView.findViewById(R.id.pbLoader);

        // Four separate Animation objects are loaded from the same resource, one per child, so
        // each view runs its own instance.
        Animation topUpAnim = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation topDownAnim = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation centerUpAnim = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation bottomUpAnim = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        // A null or empty string hides its view, and an image resource of 0 or below hides the
        // image; the shorter setEmptyContent overloads pass empty strings and 0 to hide those
        // parts.
        tvEmptyDescription.setVisibility(TextUtils.isEmpty(emptyDescription) ? View.GONE : View.VISIBLE);
        tvEmptyTitle.setVisibility(TextUtils.isEmpty(emptyTitle) ? View.GONE : View.VISIBLE);
        emptyButton.setVisibility(TextUtils.isEmpty(emptyButtonText) ? View.GONE : View.VISIBLE);
        ivEmptyImage.setVisibility(emptyImageRes <= 0 ? View.GONE : View.VISIBLE);
        pbLoader.setVisibility(loading ? View.VISIBLE : View.GONE);

        // Failures while starting animations are only logged, so the text, image and click
        // listener below are still applied.
        try {
            tvEmptyTitle.startAnimation(topUpAnim);
            tvEmptyDescription.startAnimation(topDownAnim);
            emptyButton.startAnimation(bottomUpAnim);
            if (ivEmptyImage.getVisibility() == View.VISIBLE) {
                ivEmptyImage.setImageResource(emptyImageRes);
                ivEmptyImage.startAnimation(centerUpAnim);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvEmptyTitle.setText(emptyTitle);
        tvEmptyDescription.setText(emptyDescription);
        emptyButton.setText(emptyButtonText);
        if (ivEmptyImage.getVisibility() == View.VISIBLE) {
            ivEmptyImage.setImageResource(emptyImageRes);

            ivEmptyImage.startAnimation(centerUpAnim);

        }
        // The button forwards clicks to emptyClickListener. The shorter overloads set that
        // listener to null, but they also hide the button by passing empty text.
        emptyButton.setOnClickListener(this::onEmptyButtonClick);
    }

    /**
     * set EmptyView Color
     */
    public void setEmptyViewColor(int color) {
        // Tints the title, the description and the loader's progress drawable with a colour value.
        // emptyView must already be set, and any missing child is skipped.
        TextView tvEmptyTitle = emptyView.findViewById(R.id.tvEmptyTitle);
        TextView tvEmptyDescription = emptyView.findViewById(R.id.tvEmptyDescription);
        ProgressBar pbLoader = emptyView.findViewById(R.id.pbLoader);
        if (tvEmptyTitle != null) {
            tvEmptyTitle.setTextColor(color);
        }
        if (pbLoader != null && pbLoader.getProgressDrawable() != null) {
            // SRC_IN keeps the drawable's shape and alpha but replaces its colours with the given
            // colour.
            pbLoader.getProgressDrawable().setColorFilter(color,
                    PorterDuff.Mode.SRC_IN);
        }
        if (tvEmptyDescription != null) {
            tvEmptyDescription.setTextColor(color);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While enabled, the event is both tracked and passed to RecyclerView, and true is always
        // returned, so this view keeps receiving the rest of the gesture even if the superclass
        // declined it.
        if (isEnabled())
        {
            handleTouch(ev);
            super.dispatchTouchEvent(ev);
            return true;
        }



        return super.dispatchTouchEvent(ev);

    }

    /**
     * Attached to whichever adapter setAdapter receives. Only full changes, insertions and
     * removals re-check emptiness, because those are the callbacks that can change the item count.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmptyState();
        }


    };

    void checkEmptyState() {

        // Does nothing until both an empty view and an adapter exist, so setEmptyView and
        // setAdapter each call it to cover either order.
        if (emptyView != null && getAdapter() != null) {
            boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            if (secondaryEmptyView != null) {
                secondaryEmptyView.setVisibility(emptyViewVisible ? GONE : VISIBLE);
            }
            // The list hides itself while empty: an adapter with 0 items makes emptyView VISIBLE
            // and this view GONE, and after an insert the observer reverses both.
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
            // Content is refreshed even when the list has items and the empty view is hidden.
            updateEmptyViews();
        }
    }

    public void setEmptyContent(String emptyTitle, String emptyDescription, String emptyButtonTitle, int emptyImageRes, boolean loading, View.OnClickListener emptyClickListener) {
        this.emptyTitle = emptyTitle;
        this.emptyDescription = emptyDescription;
        this.emptyButtonText = emptyButtonTitle;
        this.emptyImageRes = emptyImageRes;
        this.loading = loading;
        this.emptyClickListener = emptyClickListener;
        // Content is redrawn now only if the empty view is showing; otherwise the stored values
        // are applied at the next checkEmptyState.
        if (emptyView != null && emptyView.getVisibility() == VISIBLE) {
            try {
                ((Activity) context).runOnUiThread(() -> {
                    updateEmptyViews();
                });
            } catch (Exception e) {
                updateEmptyViews();
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Only horizontal offset changes schedule the task. Each change cancels the pending task
        // and posts a new one, so onScrollEnded runs once, 200 ms after the last change.
        if (Math.abs(oldl - l) > 0) {
            if (scrollEndTask != null) {
                removeCallbacks(scrollEndTask);
            }
            postDelayed(scrollEndTask = () -> {
                onScrollEnded();
            }, 200L);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The old adapter is unregistered first, so its later notifications no longer toggle this
        // view's empty state.
        final RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }

        // Re-checks at once so the correct view shows for the new adapter; a null adapter leaves
        // visibility unchanged.
        checkEmptyState();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmptyState();
    }

    /**
     * this will modify the empty textview color
     */
    public void setEmptyViewTextColor(int colorRes) {
        // Takes a colour resource id resolved through context, unlike setEmptyViewColor, which
        // takes a colour value; only the title changes, and emptyView must be set.
        TextView tvEmptyTitle = emptyView.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, colorRes));
    }


    private void onEmptyButtonClick(View view) {
        emptyClickListener.onClick(view);
    }

    public void setEmptyContent(String emptyTitle, String emptyDescription, int emptyImageRes, boolean loading) {
        this.setEmptyContent(emptyTitle, emptyDescription, "", emptyImageRes, loading, null);
    }

    public void setEmptyTitle(String title, boolean loading) {
        this.setEmptyContent(title, "", "", 0, loading, null);
    }

    public void setEmptyData(boolean loading) {
        // Clears all text and the image, so the empty view shows at most the loader.
        this.setEmptyContent("", "", "", 0, loading, null);
    }
}
