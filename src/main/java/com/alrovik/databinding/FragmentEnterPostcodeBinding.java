/*
 * Exposes the enter-postcode layout's seven views as public final fields, among them a ViewPager
 * with a ScrollingPagerIndicator and the postcode field, and keeps the PostcodeViewModel used for
 * click routing. The constructor takes the views in alphabetical field order, which the subclass
 * must follow when casting its slots, and assigns each view once after ViewDataBinding setup.
 * getPostcodeViewModel returns the last value stored by the subclass's setPostcodeViewModel, or
 * null before that.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentEnterPostcodeBinding extends ViewDataBinding {
    public final android.widget.Button btnConfirm;
    public final ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator dotsIndicator;
    public final android.widget.EditText etPostcode;
    public final android.widget.ImageView ivCurrentLocation;
    public final android.widget.ImageView ivSearch;
    public final android.widget.TextView tvSkip;
    public final androidx.viewpager.widget.ViewPager viewPager;

    protected com.alrovik.ui.postcode.PostcodeViewModel mPostcodeViewModel;

    protected FragmentEnterPostcodeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button btnConfirm
            , ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator dotsIndicator
            , android.widget.EditText etPostcode
            , android.widget.ImageView ivCurrentLocation
            , android.widget.ImageView ivSearch
            , android.widget.TextView tvSkip
            , androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.dotsIndicator = dotsIndicator;
        this.etPostcode = etPostcode;
        this.ivCurrentLocation = ivCurrentLocation;
        this.ivSearch = ivSearch;
        this.tvSkip = tvSkip;
        this.viewPager = viewPager;
    }

    public abstract void setPostcodeViewModel(com.alrovik.ui.postcode.PostcodeViewModel postcodeViewModel);

    public com.alrovik.ui.postcode.PostcodeViewModel getPostcodeViewModel() {
        return mPostcodeViewModel;
    }
}
