package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filterAppbar, 1);
        sViewsWithIds.put(R.id.collapsingLayout, 2);
        sViewsWithIds.put(R.id.ivBackArrow, 3);
        sViewsWithIds.put(R.id.ivRestaurant, 4);
        sViewsWithIds.put(R.id.tvRestaurant, 5);
        sViewsWithIds.put(R.id.tvUserName, 6);
        sViewsWithIds.put(R.id.ivSearchTop, 7);
        sViewsWithIds.put(R.id.ivReservation, 8);
        sViewsWithIds.put(R.id.ivShare, 9);
        sViewsWithIds.put(R.id.llLocation, 10);
        sViewsWithIds.put(R.id.tvLocation, 11);
        sViewsWithIds.put(R.id.llPostcode, 12);
        sViewsWithIds.put(R.id.etPostcode, 13);
        sViewsWithIds.put(R.id.ivClosePostcode, 14);
        sViewsWithIds.put(R.id.animationPostcode, 15);
        sViewsWithIds.put(R.id.llDineIn, 16);
        sViewsWithIds.put(R.id.llOffers, 17);
        sViewsWithIds.put(R.id.rvOffers, 18);
        sViewsWithIds.put(R.id.llFilter, 19);
        sViewsWithIds.put(R.id.rvMenuCategory, 20);
        sViewsWithIds.put(R.id.ivSearchMenu, 21);
        sViewsWithIds.put(R.id.etSearch, 22);
        sViewsWithIds.put(R.id.ivCloseMenu, 23);
        sViewsWithIds.put(R.id.llLoading, 24);
        sViewsWithIds.put(R.id.llNoData, 25);
        sViewsWithIds.put(R.id.llData, 26);
        sViewsWithIds.put(R.id.llMainData, 27);
        sViewsWithIds.put(R.id.rvMenu, 28);
        sViewsWithIds.put(R.id.llMiniSnippet, 29);
        sViewsWithIds.put(R.id.rvSnippetItems, 30);
        sViewsWithIds.put(R.id.llCheckout, 31);
        sViewsWithIds.put(R.id.tvTotal, 32);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, null, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LottieAnimationView) bindings[15]
            , (CollapsingToolbarLayout) bindings[2]
            , (EditText) bindings[13]
            , (EditText) bindings[22]
            , (AppBarLayout) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[23]
            , (ImageView) bindings[14]
            , (ImageView) bindings[8]
            , (ImageView) bindings[4]
            , (ImageView) bindings[21]
            , (ImageView) bindings[7]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[31]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[12]
            , (CoordinatorLayout) bindings[0]
            , (RecyclerView) bindings[28]
            , (RecyclerView) bindings[20]
            , (RecyclerView) bindings[18]
            , (RecyclerView) bindings[30]
            , (TextView) bindings[11]
            , (TextView) bindings[5]
            , (TextView) bindings[32]
            , (TextView) bindings[6]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
