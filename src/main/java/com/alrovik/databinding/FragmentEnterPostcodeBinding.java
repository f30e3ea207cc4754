package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class FragmentEnterPostcodeBinding extends ViewDataBinding {
    public final Button btnConfirm;
    public final EditText etPostcode;
    public final ViewPager viewPager;

    protected FragmentEnterPostcodeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnConfirm
            , EditText etPostcode
            , ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.etPostcode = etPostcode;
        this.viewPager = viewPager;
    }
}
