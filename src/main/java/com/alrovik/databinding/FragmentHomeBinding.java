/*
 * Declares the home screen's view handles as final fields and keeps a slot for its view model, so
 * fragment code reaches each view directly instead of looking it up. FragmentHomeBindingImpl
 * resolves all 37 views from the inflated tree and hands them to the protected constructor in one
 * call, after which they are fixed. The view model lives in mHomeViewModel: the subclass's setter
 * writes it and getHomeViewModel reads it back.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract because setHomeViewModel has no body here; instances come from FragmentHomeBindingImpl,
 * which also attaches click listeners to eleven of these views.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    /**
     * Each view handle is final and set once in the constructor. FragmentHomeBindingImpl takes
     * them from the slots that mapBindings fills, for example slot 20 for this animation view and
     * slot 0 for rootView.
     */
    public final com.airbnb.lottie.LottieAnimationView animationPostcode;
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingLayout;
    public final android.widget.EditText etPostcode;
    public final android.widget.EditText etSearch;
    public final com.google.android.material.appbar.AppBarLayout filterAppbar;
    /**
     * Among the ImageView handles, ivBackArrow, ivCloseMenu, ivClosePostcode, ivCurrentLocation,
     * ivReservation, ivSearchPostcode and ivShare get click listeners in FragmentHomeBindingImpl.
     * ivRestaurant, ivSearchMenu and ivSearchTop are only looked up by id.
     */
    public final android.widget.ImageView ivBackArrow;
    public final android.widget.ImageView ivCloseMenu;
    public final android.widget.ImageView ivClosePostcode;
    public final android.widget.ImageView ivCurrentLocation;
    public final android.widget.ImageView ivReservation;
    public final android.widget.ImageView ivRestaurant;
    public final android.widget.ImageView ivSearchMenu;
    public final android.widget.ImageView ivSearchPostcode;
    public final android.widget.ImageView ivSearchTop;
    public final android.widget.ImageView ivShare;
    /**
     * llCheckout, llDineIn and llLocation are clickable through the binding. The other
     * LinearLayouts are only resolved by id, so any behaviour on them has to be set up by the code
     * that holds this binding.
     */
    public final android.widget.LinearLayout llCheckout;
    public final android.widget.LinearLayout llData;
    public final android.widget.LinearLayout llDineIn;
    public final android.widget.LinearLayout llFilter;
    public final android.widget.LinearLayout llLoading;
    public final android.widget.LinearLayout llLocation;
    public final android.widget.LinearLayout llMainData;
    public final android.widget.LinearLayout llMiniSnippet;
    public final android.widget.LinearLayout llNoData;
    public final android.widget.LinearLayout llOffers;
    public final android.widget.LinearLayout llPostcode;
    /**
     * Both pager indicators are found by id, at slots 23 and 35 in FragmentHomeBindingImpl, and
     * nothing in the binding links them to a RecyclerView.
     */
    public final ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator offersIndicator;
    public final ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator recyclerIndicator;
    /**
     * The layout's root view, taken from slot 0 of the mapped bindings.
     */
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView rvMenu;
    public final androidx.recyclerview.widget.RecyclerView rvMenuCategory;
    public final androidx.recyclerview.widget.RecyclerView rvOffers;
    public final androidx.recyclerview.widget.RecyclerView rvSnippetItems;
    /**
     * tvUserName is the only TextView with a click binding (callback 5); the other TextViews are
     * resolved by id only.
     */
    public final android.widget.TextView tvLocation;
    public final android.widget.TextView tvRestaurant;
    public final android.widget.TextView tvTotal;
    public final android.widget.TextView tvUserName;

    /**
     * Protected so the subclass setter can write it and its click handler can read it when a click
     * arrives. It is null until setHomeViewModel is called, and until then clicks do nothing.
     */
    protected com.alrovik.ui.home.HomeViewModel mHomeViewModel;

    /**
     * Stores each view in parameter order, which must match the argument list in
     * FragmentHomeBindingImpl exactly. Many parameters share a type, so a swap would still compile
     * but bind the wrong view. _localFieldCount goes straight to ViewDataBinding, and the subclass
     * passes 0.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.airbnb.lottie.LottieAnimationView animationPostcode
            , com.google.android.material.appbar.CollapsingToolbarLayout collapsingLayout
            , android.widget.EditText etPostcode
            , android.widget.EditText etSearch
            , com.google.android.material.appbar.AppBarLayout filterAppbar
            , android.widget.ImageView ivBackArrow
            , android.widget.ImageView ivCloseMenu
            , android.widget.ImageView ivClosePostcode
            , android.widget.ImageView ivCurrentLocation
            , android.widget.ImageView ivReservation
            , android.widget.ImageView ivRestaurant
            , android.widget.ImageView ivSearchMenu
            , android.widget.ImageView ivSearchPostcode
            , android.widget.ImageView ivSearchTop
            , android.widget.ImageView ivShare
            , android.widget.LinearLayout llCheckout
            , android.widget.LinearLayout llData
            , android.widget.LinearLayout llDineIn
            , android.widget.LinearLayout llFilter
            , android.widget.LinearLayout llLoading
            , android.widget.LinearLayout llLocation
            , android.widget.LinearLayout llMainData
            , android.widget.LinearLayout llMiniSnippet
            , android.widget.LinearLayout llNoData
            , android.widget.LinearLayout llOffers
            , android.widget.LinearLayout llPostcode
            , ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator offersIndicator
            , ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator recyclerIndicator
            , androidx.coordinatorlayout.widget.CoordinatorLayout rootView
            , androidx.recyclerview.widget.RecyclerView rvMenu
            , androidx.recyclerview.widget.RecyclerView rvMenuCategory
            , androidx.recyclerview.widget.RecyclerView rvOffers
            , androidx.recyclerview.widget.RecyclerView rvSnippetItems
            , android.widget.TextView tvLocation
            , android.widget.TextView tvRestaurant
            , android.widget.TextView tvTotal
            , android.widget.TextView tvUserName
            ) {
        // super must run first, and because the view fields are final, each has to be assigned
        // exactly once in this constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.animationPostcode = animationPostcode;
        this.collapsingLayout = collapsingLayout;
        this.etPostcode = etPostcode;
        this.etSearch = etSearch;
        this.filterAppbar = filterAppbar;
        this.ivBackArrow = ivBackArrow;
        this.ivCloseMenu = ivCloseMenu;
        this.ivClosePostcode = ivClosePostcode;
        this.ivCurrentLocation = ivCurrentLocation;
        this.ivReservation = ivReservation;
        this.ivRestaurant = ivRestaurant;
        this.ivSearchMenu = ivSearchMenu;
        this.ivSearchPostcode = ivSearchPostcode;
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
        this.offersIndicator = offersIndicator;
        this.recyclerIndicator = recyclerIndicator;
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

    /**
     * Implemented in FragmentHomeBindingImpl, which stores the model, sets dirty flag 0x1,
     * notifies BR.homeViewModel and requests a rebind.
     */
    public abstract void setHomeViewModel(com.alrovik.ui.home.HomeViewModel homeViewModel);

    /**
     * Returns the reference the setter last stored, or null before any call.
     */
    public com.alrovik.ui.home.HomeViewModel getHomeViewModel() {
        return mHomeViewModel;
    }
}
