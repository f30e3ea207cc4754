package com.alrovik.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    public final LottieAnimationView animationPostcode;
    public final CollapsingToolbarLayout collapsingLayout;
    public final EditText etPostcode;
    public final EditText etSearch;
    public final AppBarLayout filterAppbar;
    public final ImageView ivBackArrow;
    public final ImageView ivCloseMenu;
    public final ImageView ivClosePostcode;
    public final ImageView ivReservation;
    public final ImageView ivRestaurant;
    public final ImageView ivSearchMenu;
    public final ImageView ivSearchTop;
    public final ImageView ivShare;
    public final LinearLayout llCheckout;
    public final LinearLayout llData;
    public final LinearLayout llDineIn;
    public final LinearLayout llFilter;
    public final LinearLayout llLoading;
    public final LinearLayout llLocation;
    public final LinearLayout llMainData;
    public final LinearLayout llMiniSnippet;
    public final LinearLayout llNoData;
    public final LinearLayout llOffers;
    public final LinearLayout llPostcode;
    public final CoordinatorLayout rootView;
    public final RecyclerView rvMenu;
    public final RecyclerView rvMenuCategory;
    public final RecyclerView rvOffers;
    public final RecyclerView rvSnippetItems;
    public final TextView tvLocation;
    public final TextView tvRestaurant;
    public final TextView tvTotal;
    public final TextView tvUserName;

    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LottieAnimationView animationPostcode
            , CollapsingToolbarLayout collapsingLayout
            , EditText etPostcode
            , EditText etSearch
            , AppBarLayout filterAppbar
            , ImageView ivBackArrow
            , ImageView ivCloseMenu
            , ImageView ivClosePostcode
            , ImageView ivReservation
            , ImageView ivRestaurant
            , ImageView ivSearchMenu
            , ImageView ivSearchTop
            , ImageView ivShare
            , LinearLayout llCheckout
            , LinearLayout llData
            , LinearLayout llDineIn
            , LinearLayout llFilter
            , LinearLayout llLoading
            , LinearLayout llLocation
            , LinearLayout llMainData
            , LinearLayout llMiniSnippet
            , LinearLayout llNoData
            , LinearLayout llOffers
            , LinearLayout llPostcode
            , CoordinatorLayout rootView
            , RecyclerView rvMenu
            , RecyclerView rvMenuCategory
            , RecyclerView rvOffers
            , RecyclerView rvSnippetItems
            , TextView tvLocation
            , TextView tvRestaurant
            , TextView tvTotal
            , TextView tvUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationPostcode = animationPostcode;
        this.collapsingLayout = collapsingLayout;
        this.etPostcode = etPostcode;
        this.etSearch = etSearch;
        this.filterAppbar = filterAppbar;
        this.ivBackArrow = ivBackArrow;
        this.ivCloseMenu = ivCloseMenu;
        this.ivClosePostcode = ivClosePostcode;
        this.ivReservation = ivReservation;
        this.ivRestaurant = ivRestaurant;
        this.ivSearchMenu = ivSearchMenu;
        this.ivSearchTop = ivSearchTop;
        this.ivShare = ivShare;
        this.llCheckout = llCheckout;
        this.llData = llData;
        this.llDineIn = llDineIn;
        this.llFilter = llFilter;
        this.llLoading = llLoading;
        this.llLocation = llLocation;
        this.llMainData = llMainData;
        this.llMiniSnippet = llMiniSnippet;
        this.llNoData = llNoData;
        this.llOffers = llOffers;
        this.llPostcode = llPostcode;
        this.rootView = rootView;
        this.rvMenu = rvMenu;
        this.rvMenuCategory = rvMenuCategory;
        this.rvOffers = rvOffers;
        this.rvSnippetItems = rvSnippetItems;
        this.tvLocation = tvLocation;
        this.tvRestaurant = tvRestaurant;
        this.tvTotal = tvTotal;
        this.tvUserName = tvUserName;
    }
}
