/*
 * Abstract binding for a large layout that holds final references to its views, listed in name
 * order, plus one CartViewModel slot. The constructor only copies each argument into the matching
 * field, so all view lookup happens in whatever code creates the instance. The view model is the
 * only mutable state here. getCartViewModel returns whatever mCartViewModel holds, which is null
 * by default, and setCartViewModel is left abstract for a subclass.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Extends ViewDataBinding, so dirty tracking, rebinding and the root tag come from that base class
 * and its subclasses rather than from here.
 */
public abstract class FragmentCartCheckoutBinding extends ViewDataBinding {
    /**
     * This is one of three Lottie animation views held here, with animationView and loadingAnim;
     * this class never starts or stops any of them.
     */
    public final LottieAnimationView animationRedeemLoading;
    public final LottieAnimationView animationView;
    /**
     * The only Button field. This class sets no listeners, so any click handling for it is wired
     * by other code.
     */
    public final Button btnApplyPromocode;
    /**
     * The two CheckBox fields keep their own checked state. Nothing here reads or writes that
     * state, so any link to the view model is set up by other code.
     */
    public final CheckBox cbCharity;
    public final CheckBox cbRedeem;
    /**
     * Three EditText fields follow. Their getText() returns the live Editable, so reading it later
     * gives whatever the user has typed by then.
     */
    public final EditText etDeliveryInstructions;
    public final EditText etOrderInstruction;
    public final EditText etPromocode;
    /**
     * ImageView fields, ten in all, from ivBasket to ivWalletSplit.
     */
    public final ImageView ivBasket;
    public final ImageView ivCartBackArrow;
    public final ImageView ivCloseSplit;
    public final ImageView ivCustomDelivery;
    public final ImageView ivCustomPickup;
    public final ImageView ivPaymentMethod;
    public final ImageView ivRestaurantLogo;
    public final ImageView ivSelectProducts;
    public final ImageView ivTiffin;
    public final ImageView ivWalletSplit;
    /**
     * Containers follow in name order. Most ll-prefixed fields are LinearLayout but not all, so
     * check each declared type before casting one or changing its layout.
     */
    public final LinearLayout llAddress;
    public final LinearLayout llAddressBlock;
    public final LinearLayout llBackArrow;
    public final LinearLayout llCharity;
    public final LinearLayout llCharityTitle;
    public final LinearLayout llCustomDelivery;
    public final LinearLayout llCustomPickup;
    public final LinearLayout llData;
    public final LinearLayout llDeliveryDate;
    public final LinearLayout llDeliveryFee;
    public final LinearLayout llDeliveryInstructions;
    public final LinearLayout llDiscount;
    public final LinearLayout llDriverTip;
    public final LinearLayout llEarn;
    public final LinearLayout llLoading;
    /**
     * Declared as RelativeLayout even though it shares the ll prefix, so the argument passed for
     * it must be a RelativeLayout and not a LinearLayout.
     */
    public final RelativeLayout llNoData;
    public final LinearLayout llPaymentMethod;
    public final LinearLayout llPlaceOrder;
    public final LinearLayout llRedeem;
    public final LinearLayout llRewardDiscount;
    public final LinearLayout llSelectProducts;
    public final LinearLayout llServiceCharge;
    public final LinearLayout llSplitWalletMethod;
    public final LinearLayout llSurcharges;
    public final LinearLayout llTip;
    public final LinearLayout llTopCustomDelivery;
    public final LinearLayout llTopCustomPickup;
    /**
     * The third Lottie view sits after the ll fields because the fields follow name order rather
     * than widget type.
     */
    public final LottieAnimationView loadingAnim;
    /**
     * Typed only as FrameLayout, so code using this field sees no methods beyond those of a
     * FrameLayout.
     */
    public final FrameLayout map;
    /**
     * A NestedScrollView reference through which the scroll position can be read or changed; the
     * binding itself never does either.
     */
    public final NestedScrollView nestedScrollView;
    /**
     * Two ProgressBar fields; this class leaves their visibility and progress untouched.
     */
    public final ProgressBar pbAddress;
    public final ProgressBar pbLoading;
    /**
     * Five RadioButton fields follow. This class checks none of them and registers no change
     * listener on rgTip.
     */
    public final RadioButton rb1;
    public final RadioButton rb2;
    public final RadioButton rbCustom;
    public final RadioButton rbEdit;
    public final RadioButton rbNo;
    /**
     * RadioGroup.getCheckedRadioButtonId returns -1 while no child is checked, so code reading
     * rgTip must handle that value.
     */
    public final RadioGroup rgTip;
    /**
     * The second RelativeLayout field, besides llNoData.
     */
    public final RelativeLayout rlToolbar;
    /**
     * Three RecyclerView fields. Each shows nothing until an adapter is attached, and this class
     * attaches none.
     */
    public final RecyclerView rvCartItems;
    public final RecyclerView rvDeliveryInstructions;
    public final RecyclerView rvSurchages;
    /**
     * The TextView fields, the largest group, run from tvAddress to tvZipcode in name order, and
     * this class never sets their text.
     */
    public final TextView tvAddress;
    public final TextView tvAddressUsername;
    public final TextView tvChangeLocation;
    public final TextView tvCharityAmount;
    public final TextView tvCharityAmountTitle;
    public final TextView tvCharityMessageTitle;
    public final TextView tvCustomDelivery;
    public final TextView tvCustomPickup;
    public final TextView tvCustomSubDelivery;
    public final TextView tvCustomSubPickup;
    public final TextView tvDeliveryDate;
    public final TextView tvDeliveryFee;
    public final TextView tvDeliveryInstructions;
    public final TextView tvDiscount;
    public final TextView tvDiscountTitle;
    public final TextView tvDriverTip;
    public final TextView tvDriverTipAmount;
    public final TextView tvEarn;
    public final TextView tvEditOrder;
    public final TextView tvNotDeliverable;
    public final TextView tvOrderDateLabel;
    public final TextView tvOrderTotal;
    public final TextView tvPaymentMethodName;
    public final TextView tvRedeemPoints;
    public final TextView tvRewardDiscount;
    public final TextView tvScreenTitle;
    public final TextView tvSelectProducts;
    public final TextView tvServiceFee;
    /**
     * tvSubtotal, tvTotal and tvOrderTotal are separate TextViews. This class computes none of
     * their values, so each must be filled by the code that holds the amounts.
     */
    public final TextView tvSubtotal;
    public final TextView tvTotal;
    public final TextView tvUserName;
    public final TextView tvVoucherLists;
    public final TextView tvWalletSplitInfo;
    public final TextView tvWalletSplitName;
    public final TextView tvZipcode;

    /**
     * The only non-final field: it is protected so a subclass can assign it, and it stays null
     * until one does; setCartViewModel is the declared way to change it.
     */
    protected com.alrovik.ui.cart.CartViewModel mCartViewModel;

    /**
     * Each argument is copied into the field of the same name by position, so callers must pass
     * every view in exactly this order. Many arguments share a type, so a shifted argument among
     * the TextViews or LinearLayouts still compiles and silently binds the wrong view.
     */
    protected FragmentCartCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LottieAnimationView animationRedeemLoading
            , LottieAnimationView animationView
            , Button btnApplyPromocode
            , CheckBox cbCharity
            , CheckBox cbRedeem
            , EditText etDeliveryInstructions
            , EditText etOrderInstruction
            , EditText etPromocode
            , ImageView ivBasket
            , ImageView ivCartBackArrow
            , ImageView ivCloseSplit
            , ImageView ivCustomDelivery
            , ImageView ivCustomPickup
            , ImageView ivPaymentMethod
            , ImageView ivRestaurantLogo
            , ImageView ivSelectProducts
            , ImageView ivTiffin
            , ImageView ivWalletSplit
            , LinearLayout llAddress
            , LinearLayout llAddressBlock
            , LinearLayout llBackArrow
            , LinearLayout llCharity
            , LinearLayout llCharityTitle
            , LinearLayout llCustomDelivery
            , LinearLayout llCustomPickup
            , LinearLayout llData
            , LinearLayout llDeliveryDate
            , LinearLayout llDeliveryFee
            , LinearLayout llDeliveryInstructions
            , LinearLayout llDiscount
            , LinearLayout llDriverTip
            , LinearLayout llEarn
            , LinearLayout llLoading
            , RelativeLayout llNoData
            , LinearLayout llPaymentMethod
            , LinearLayout llPlaceOrder
            , LinearLayout llRedeem
            , LinearLayout llRewardDiscount
            , LinearLayout llSelectProducts
            , LinearLayout llServiceCharge
            , LinearLayout llSplitWalletMethod
            , LinearLayout llSurcharges
            , LinearLayout llTip
            , LinearLayout llTopCustomDelivery
            , LinearLayout llTopCustomPickup
            , LottieAnimationView loadingAnim
            , FrameLayout map
            , NestedScrollView nestedScrollView
            , ProgressBar pbAddress
            , ProgressBar pbLoading
            , RadioButton rb1
            , RadioButton rb2
            , RadioButton rbCustom
            , RadioButton rbEdit
            , RadioButton rbNo
            , RadioGroup rgTip
            , RelativeLayout rlToolbar
            , RecyclerView rvCartItems
            , RecyclerView rvDeliveryInstructions
            , RecyclerView rvSurchages
            , TextView tvAddress
            , TextView tvAddressUsername
            , TextView tvChangeLocation
            , TextView tvCharityAmount
            , TextView tvCharityAmountTitle
            , TextView tvCharityMessageTitle
            , TextView tvCustomDelivery
            , TextView tvCustomPickup
            , TextView tvCustomSubDelivery
            , TextView tvCustomSubPickup
            , TextView tvDeliveryDate
            , TextView tvDeliveryFee
            , TextView tvDeliveryInstructions
            , TextView tvDiscount
            , TextView tvDiscountTitle
            , TextView tvDriverTip
            , TextView tvDriverTipAmount
            , TextView tvEarn
            , TextView tvEditOrder
            , TextView tvNotDeliverable
            , TextView tvOrderDateLabel
            , TextView tvOrderTotal
            , TextView tvPaymentMethodName
            , TextView tvRedeemPoints
            , TextView tvRewardDiscount
            , TextView tvScreenTitle
            , TextView tvSelectProducts
            , TextView tvServiceFee
            , TextView tvSubtotal
            , TextView tvTotal
            , TextView tvUserName
            , TextView tvVoucherLists
            , TextView tvWalletSplitInfo
            , TextView tvWalletSplitName
            , TextView tvZipcode) {
        // _localFieldCount tells ViewDataBinding how many observable fields it will track for
        // change callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        // These are plain assignments with no null checks, so a null argument leaves its final
        // field null for the life of the binding.
        this.animationRedeemLoading = animationRedeemLoading;
        this.animationView = animationView;
        this.btnApplyPromocode = btnApplyPromocode;
        this.cbCharity = cbCharity;
        this.cbRedeem = cbRedeem;
        this.etDeliveryInstructions = etDeliveryInstructions;
        this.etOrderInstruction = etOrderInstruction;
        this.etPromocode = etPromocode;
        this.ivBasket = ivBasket;
        this.ivCartBackArrow = ivCartBackArrow;
        this.ivCloseSplit = ivCloseSplit;
        this.ivCustomDelivery = ivCustomDelivery;
        this.ivCustomPickup = ivCustomPickup;
        this.ivPaymentMethod = ivPaymentMethod;
        this.ivRestaurantLogo = ivRestaurantLogo;
        this.ivSelectProducts = ivSelectProducts;
        this.ivTiffin = ivTiffin;
        this.ivWalletSplit = ivWalletSplit;
        this.llAddress = llAddress;
        this.llAddressBlock = llAddressBlock;
        this.llBackArrow = llBackArrow;
        this.llCharity = llCharity;
        this.llCharityTitle = llCharityTitle;
        this.llCustomDelivery = llCustomDelivery;
        this.llCustomPickup = llCustomPickup;
        this.llData = llData;
        this.llDeliveryDate = llDeliveryDate;
        this.llDeliveryFee = llDeliveryFee;
        this.llDeliveryInstructions = llDeliveryInstructions;
        this.llDiscount = llDiscount;
        this.llDriverTip = llDriverTip;
        this.llEarn = llEarn;
        this.llLoading = llLoading;
        this.llNoData = llNoData;
        this.llPaymentMethod = llPaymentMethod;
        this.llPlaceOrder = llPlaceOrder;
        this.llRedeem = llRedeem;
        this.llRewardDiscount = llRewardDiscount;
        this.llSelectProducts = llSelectProducts;
        this.llServiceCharge = llServiceCharge;
        this.llSplitWalletMethod = llSplitWalletMethod;
        this.llSurcharges = llSurcharges;
        this.llTip = llTip;
        this.llTopCustomDelivery = llTopCustomDelivery;
        this.llTopCustomPickup = llTopCustomPickup;
        this.loadingAnim = loadingAnim;
        this.map = map;
        this.nestedScrollView = nestedScrollView;
        this.pbAddress = pbAddress;
        this.pbLoading = pbLoading;
        this.rb1 = rb1;
        this.rb2 = rb2;
        this.rbCustom = rbCustom;
        this.rbEdit = rbEdit;
        this.rbNo = rbNo;
        this.rgTip = rgTip;
        this.rlToolbar = rlToolbar;
        this.rvCartItems = rvCartItems;
        this.rvDeliveryInstructions = rvDeliveryInstructions;
        this.rvSurchages = rvSurchages;
        this.tvAddress = tvAddress;
        this.tvAddressUsername = tvAddressUsername;
        this.tvChangeLocation = tvChangeLocation;
        this.tvCharityAmount = tvCharityAmount;
        this.tvCharityAmountTitle = tvCharityAmountTitle;
        this.tvCharityMessageTitle = tvCharityMessageTitle;
        this.tvCustomDelivery = tvCustomDelivery;
        this.tvCustomPickup = tvCustomPickup;
        this.tvCustomSubDelivery = tvCustomSubDelivery;
        this.tvCustomSubPickup = tvCustomSubPickup;
        this.tvDeliveryDate = tvDeliveryDate;
        this.tvDeliveryFee = tvDeliveryFee;
        this.tvDeliveryInstructions = tvDeliveryInstructions;
        this.tvDiscount = tvDiscount;
        this.tvDiscountTitle = tvDiscountTitle;
        this.tvDriverTip = tvDriverTip;
        this.tvDriverTipAmount = tvDriverTipAmount;
        this.tvEarn = tvEarn;
        this.tvEditOrder = tvEditOrder;
        this.tvNotDeliverable = tvNotDeliverable;
        this.tvOrderDateLabel = tvOrderDateLabel;
        this.tvOrderTotal = tvOrderTotal;
        this.tvPaymentMethodName = tvPaymentMethodName;
        this.tvRedeemPoints = tvRedeemPoints;
        this.tvRewardDiscount = tvRewardDiscount;
        this.tvScreenTitle = tvScreenTitle;
        this.tvSelectProducts = tvSelectProducts;
        this.tvServiceFee = tvServiceFee;
        this.tvSubtotal = tvSubtotal;
        this.tvTotal = tvTotal;
        this.tvUserName = tvUserName;
        this.tvVoucherLists = tvVoucherLists;
        this.tvWalletSplitInfo = tvWalletSplitInfo;
        this.tvWalletSplitName = tvWalletSplitName;
        // This is the last field set; once the constructor returns, nothing can re-point any view
        // field.
        this.tvZipcode = tvZipcode;
    }

    /**
     * Abstract, so each concrete binding decides how the new view model is stored and whether the
     * views are refreshed.
     */
    public abstract void setCartViewModel(com.alrovik.ui.cart.CartViewModel cartViewModel);

    /**
     * Returns the current view model, or null before one is assigned. The same instance is handed
     * out each time, so callers share it.
     */
    public com.alrovik.ui.cart.CartViewModel getCartViewModel() {
        return mCartViewModel;
    }
}
