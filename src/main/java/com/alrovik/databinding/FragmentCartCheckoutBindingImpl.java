/*
 * Binds the cart checkout layout to a CartViewModel. It resolves 97 view slots from the inflated
 * root, hands them to the FragmentCartCheckoutBinding superclass, and attaches ten click listeners
 * that call back into _internalCallbackOnClick. The view model feeds no view values. It is read
 * only when a click arrives, and the click is forwarded to one method of its CartNavigator.
 * invalidateAll and setCartViewModel set bits in mDirtyFlags under a lock, and executeBindings
 * reads and clears them, so the listeners are attached on the first binding pass after
 * construction. A click that arrives while the view model or its navigator is null is dropped.
 */
package com.alrovik.databinding;

import android.view.View;

import com.alrovik.BR;
import com.alrovik.R;

/**
 * Implements the Listener interface so that each OnClickListener built in the constructor can call
 * back into this object with the source id it was created with.
 */
public class FragmentCartCheckoutBindingImpl extends FragmentCartCheckoutBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * Null, so mapBindings resolves no included layouts through it; slot 12 is turned into a
     * ShimmerCartBinding by hand in the constructor instead.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each listed view resource id to its slot in the array that mapBindings fills; only
     * slots 13 to 96 appear here, while slots 0 to 12 are the views the constructor clears tags on
     * or binds separately.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must agree with the indices cast in the private constructor; for
        // example R.id.map is stored at 29, and bindings[29] is the FrameLayout passed to the
        // superclass, so renumbering one side alone makes the cast there fail.
        sViewsWithIds.put(R.id.llNoData, 13);
        sViewsWithIds.put(R.id.animation_view, 14);
        sViewsWithIds.put(R.id.pbLoading, 15);
        sViewsWithIds.put(R.id.loadingAnim, 16);
        sViewsWithIds.put(R.id.llData, 17);
        sViewsWithIds.put(R.id.rlToolbar, 18);
        sViewsWithIds.put(R.id.ivCartBackArrow, 19);
        sViewsWithIds.put(R.id.ivRestaurantLogo, 20);
        sViewsWithIds.put(R.id.llBackArrow, 21);
        sViewsWithIds.put(R.id.ivTiffin, 22);
        sViewsWithIds.put(R.id.tvUserName, 23);
        sViewsWithIds.put(R.id.nestedScrollView, 24);
        sViewsWithIds.put(R.id.tvScreenTitle, 25);
        sViewsWithIds.put(R.id.pbAddress, 26);
        sViewsWithIds.put(R.id.tvNotDeliverable, 27);
        sViewsWithIds.put(R.id.llAddressBlock, 28);
        sViewsWithIds.put(R.id.map, 29);
        sViewsWithIds.put(R.id.llAddress, 30);
        sViewsWithIds.put(R.id.tvAddressUsername, 31);
        sViewsWithIds.put(R.id.tvAddress, 32);
        sViewsWithIds.put(R.id.tvZipcode, 33);
        sViewsWithIds.put(R.id.ivCustomDelivery, 34);
        sViewsWithIds.put(R.id.tvCustomDelivery, 35);
        sViewsWithIds.put(R.id.tvCustomSubDelivery, 36);
        sViewsWithIds.put(R.id.ivCustomPickup, 37);
        sViewsWithIds.put(R.id.tvCustomPickup, 38);
        sViewsWithIds.put(R.id.tvCustomSubPickup, 39);
        sViewsWithIds.put(R.id.llTopCustomDelivery, 40);
        sViewsWithIds.put(R.id.llTopCustomPickup, 41);
        sViewsWithIds.put(R.id.llDeliveryDate, 42);
        sViewsWithIds.put(R.id.tvOrderDateLabel, 43);
        sViewsWithIds.put(R.id.llDeliveryInstructions, 44);
        sViewsWithIds.put(R.id.tvDeliveryInstructions, 45);
        sViewsWithIds.put(R.id.etDeliveryInstructions, 46);
        sViewsWithIds.put(R.id.rvDeliveryInstructions, 47);
        sViewsWithIds.put(R.id.llTip, 48);
        sViewsWithIds.put(R.id.rgTip, 49);
        sViewsWithIds.put(R.id.rbNo, 50);
        sViewsWithIds.put(R.id.rb1, 51);
        sViewsWithIds.put(R.id.rb2, 52);
        sViewsWithIds.put(R.id.rbCustom, 53);
        sViewsWithIds.put(R.id.rbEdit, 54);
        sViewsWithIds.put(R.id.rvCartItems, 55);
        sViewsWithIds.put(R.id.tvSelectProducts, 56);
        sViewsWithIds.put(R.id.ivSelectProducts, 57);
        sViewsWithIds.put(R.id.etPromocode, 58);
        sViewsWithIds.put(R.id.animationRedeemLoading, 59);
        sViewsWithIds.put(R.id.llRedeem, 60);
        sViewsWithIds.put(R.id.cbRedeem, 61);
        sViewsWithIds.put(R.id.tvRedeemPoints, 62);
        sViewsWithIds.put(R.id.llCharity, 63);
        sViewsWithIds.put(R.id.cbCharity, 64);
        sViewsWithIds.put(R.id.tvCharityAmount, 65);
        sViewsWithIds.put(R.id.tvSubtotal, 66);
        sViewsWithIds.put(R.id.ll_ServiceCharge, 67);
        sViewsWithIds.put(R.id.tvServiceFee, 68);
        sViewsWithIds.put(R.id.llDeliveryFee, 69);
        sViewsWithIds.put(R.id.tvDeliveryFee, 70);
        sViewsWithIds.put(R.id.llSurcharges, 71);
        sViewsWithIds.put(R.id.rvSurchages, 72);
        sViewsWithIds.put(R.id.ll_Reward_Discount, 73);
        sViewsWithIds.put(R.id.tvRewardDiscount, 74);
        sViewsWithIds.put(R.id.ll_Discount, 75);
        sViewsWithIds.put(R.id.tvDiscountTitle, 76);
        sViewsWithIds.put(R.id.tvDiscount, 77);
        sViewsWithIds.put(R.id.ll_CharityTitle, 78);
        sViewsWithIds.put(R.id.tvCharityMessageTitle, 79);
        sViewsWithIds.put(R.id.tvCharityAmountTitle, 80);
        sViewsWithIds.put(R.id.ll_DriverTip, 81);
        sViewsWithIds.put(R.id.tvDriverTip, 82);
        sViewsWithIds.put(R.id.tvDriverTipAmount, 83);
        sViewsWithIds.put(R.id.tvTotal, 84);
        sViewsWithIds.put(R.id.llSplitWalletMethod, 85);
        sViewsWithIds.put(R.id.ivWalletSplit, 86);
        sViewsWithIds.put(R.id.tvWalletSplitName, 87);
        sViewsWithIds.put(R.id.tvWalletSplitInfo, 88);
        sViewsWithIds.put(R.id.llPaymentMethod, 89);
        sViewsWithIds.put(R.id.ivPaymentMethod, 90);
        sViewsWithIds.put(R.id.tvPaymentMethodName, 91);
        sViewsWithIds.put(R.id.etOrderInstruction, 92);
        sViewsWithIds.put(R.id.llEarn, 93);
        sViewsWithIds.put(R.id.tvEarn, 94);
        sViewsWithIds.put(R.id.ivBasket, 95);
        // 96 is the highest slot used, which is why the public constructor asks mapBindings for 97
        // entries (indices 0 to 96).
        sViewsWithIds.put(R.id.tvOrderTotal, 96);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Binding for the view found in slot 12; stays null when that slot held no view.
     */
    private final ShimmerCartBinding mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback55;
    /**
     * The number after mCallback minus 49 gives the source id each listener is built with;
     * mCallback56, for example, carries id 7 and is attached to tvVoucherLists.
     */
    private final android.view.View.OnClickListener mCallback56;
    private final android.view.View.OnClickListener mCallback52;
    private final android.view.View.OnClickListener mCallback54;
    private final android.view.View.OnClickListener mCallback53;
    private final android.view.View.OnClickListener mCallback59;
    private final android.view.View.OnClickListener mCallback50;
    private final android.view.View.OnClickListener mCallback51;
    private final android.view.View.OnClickListener mCallback57;
    private final android.view.View.OnClickListener mCallback58;

    /**
     * mapBindings walks root and fills a 97-slot array using sIncludes and sViewsWithIds; the
     * private constructor then unpacks that array.
     */
    public FragmentCartCheckoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 97, sIncludes, sViewsWithIds));
    }
    private FragmentCartCheckoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange tracking none;
        // each later argument is one slot cast to the type the superclass expects, and a slot
        // holding a different view type fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[59]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (android.widget.Button) bindings[7]
            , (android.widget.CheckBox) bindings[64]
            , (android.widget.CheckBox) bindings[61]
            , (android.widget.EditText) bindings[46]
            , (android.widget.EditText) bindings[92]
            , (android.widget.EditText) bindings[58]
            , (android.widget.ImageView) bindings[95]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[90]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[86]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[78]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[75]
            , (android.widget.LinearLayout) bindings[81]
            , (android.widget.LinearLayout) bindings[93]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[89]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[73]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[85]
            , (android.widget.LinearLayout) bindings[71]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[41]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (android.widget.FrameLayout) bindings[29]
            , (androidx.core.widget.NestedScrollView) bindings[24]
            , (android.widget.ProgressBar) bindings[26]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.RadioButton) bindings[51]
            , (android.widget.RadioButton) bindings[52]
            , (android.widget.RadioButton) bindings[53]
            , (android.widget.RadioButton) bindings[54]
            , (android.widget.RadioButton) bindings[50]
            , (android.widget.RadioGroup) bindings[49]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[55]
            , (androidx.recyclerview.widget.RecyclerView) bindings[47]
            , (androidx.recyclerview.widget.RecyclerView) bindings[72]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[94]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[88]
            , (android.widget.TextView) bindings[87]
            , (android.widget.TextView) bindings[33]
            );
        // Slots 0 to 11 have their tags set to null; ten of these views later receive click
        // listeners in executeBindings, while llLoading and the root get none.
        this.btnApplyPromocode.setTag(null);
        this.ivCloseSplit.setTag(null);
        this.llCustomDelivery.setTag(null);
        this.llCustomPickup.setTag(null);
        this.llLoading.setTag(null);
        this.llPlaceOrder.setTag(null);
        this.llSelectProducts.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 12 may be absent from the inflated hierarchy, so bind runs only when a view was
        // found.
        this.mboundView1 = bindings[12] != null ? ShimmerCartBinding.bind((android.view.View) bindings[12]) : null;
        this.tvChangeLocation.setTag(null);
        this.tvDeliveryDate.setTag(null);
        this.tvEditOrder.setTag(null);
        this.tvVoucherLists.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback55 = new com.alrovik.generated.callback.OnClickListener(this, 6);
        // Listeners are created once here and reused on every binding pass; each holds this object
        // and a source id from 1 to 10 that _internalCallbackOnClick switches on.
        mCallback56 = new com.alrovik.generated.callback.OnClickListener(this, 7);
        mCallback52 = new com.alrovik.generated.callback.OnClickListener(this, 3);
        mCallback54 = new com.alrovik.generated.callback.OnClickListener(this, 5);
        mCallback53 = new com.alrovik.generated.callback.OnClickListener(this, 4);
        mCallback59 = new com.alrovik.generated.callback.OnClickListener(this, 10);
        mCallback50 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        mCallback51 = new com.alrovik.generated.callback.OnClickListener(this, 2);
        mCallback57 = new com.alrovik.generated.callback.OnClickListener(this, 8);
        mCallback58 = new com.alrovik.generated.callback.OnClickListener(this, 9);
        // Sets flag 0x2 and schedules a rebind, so the listeners are attached in the first
        // executeBindings pass rather than directly in the constructor.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so afterwards only flag 1 (listener wiring) is pending,
        // whatever bits were set before.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the 0x1 from setCartViewModel, even though
        // executeBindings changes no view for that bit alone.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true only for BR.cartViewModel; the cast throws ClassCastException for an object
        // of another type, while null passes the cast and clears the view model.
        boolean variableSet = true;
        if (BR.cartViewModel == variableId) {
            setCartViewModel((com.alrovik.ui.cart.CartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCartViewModel(com.alrovik.ui.cart.CartViewModel CartViewModel) {
        // The new reference takes effect for clicks at once, because _internalCallbackOnClick
        // reads mCartViewModel on every click; the flag and rebind below only mark bindings as
        // pending.
        this.mCartViewModel = CartViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the cartViewModel variable changed, before the
        // rebind is requested.
        notifyPropertyChanged(BR.cartViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a bit set by another thread during this
        // pass is kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alrovik.ui.cart.CartViewModel cartViewModel = mCartViewModel;
        // Only flag 1 attaches listeners. After construction the flags are 0x2, so all ten
        // listeners are set. A later setCartViewModel leaves 0x1, this test fails, and no view is
        // touched.
        if ((dirtyFlags & 0x2L) != 0) {
            // Source ids by view: tvChangeLocation 1, llCustomDelivery 2, llCustomPickup 3,
            // tvDeliveryDate 4, llSelectProducts 5, btnApplyPromocode 6, tvVoucherLists 7,
            // ivCloseSplit 8, tvEditOrder 9, llPlaceOrder 10.
            this.btnApplyPromocode.setOnClickListener(mCallback55);
            this.ivCloseSplit.setOnClickListener(mCallback57);
            this.llCustomDelivery.setOnClickListener(mCallback51);
            this.llCustomPickup.setOnClickListener(mCallback52);
            this.llPlaceOrder.setOnClickListener(mCallback59);
            this.llSelectProducts.setOnClickListener(mCallback54);
            this.tvChangeLocation.setOnClickListener(mCallback50);
            this.tvDeliveryDate.setOnClickListener(mCallback53);
            this.tvEditOrder.setOnClickListener(mCallback58);
            this.tvVoucherLists.setOnClickListener(mCallback56);
        }
    }

    /**
     * Called by every listener with its source id; the clicked view is not used. The view model is
     * read once into a local, so the null check and the navigator call below see the same
     * reference even if setCartViewModel runs meanwhile.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // cartViewModel
        com.alrovik.ui.cart.CartViewModel cartViewModel = mCartViewModel;
        // cartViewModel != null
        boolean cartViewModelJavaLangObjectNull = false;
        // cartViewModel.getNavigator()
        com.alrovik.ui.cart.CartNavigator cartViewModelNavigator = null;
        // cartViewModel.getNavigator() != null
        boolean cartViewModelNavigatorJavaLangObjectNull = false;



        // Each case follows the same pattern: if the view model or its navigator is null the click
        // does nothing, otherwise exactly one CartNavigator method runs. An id outside 1 to 10
        // matches no case and is ignored.
        switch(sourceId) {
            // Id 6, from btnApplyPromocode.
            case 6: {
                // cartViewModel != null
                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    // The navigator is fetched on each click rather than cached, so a navigator
                    // set or replaced after binding is still reached.
                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {




                        cartViewModelNavigator.btnApplyPromocode();
                    }
                }
                break;
            }
            // Id 7, from tvVoucherLists.
            case 7: {
                // cartViewModel != null
                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {




                        cartViewModelNavigator.voucherListClick();
                    }
                }
                break;
            }
            // Id 3, from llCustomPickup.
            case 3: {
                // cartViewModel != null
                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {




                        cartViewModelNavigator.llCustomPickupClick();
                    }
                }
                break;
            }
            // Id 5, from llSelectProducts.
            case 5: {
                // cartViewModel != null
                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {




                        cartViewModelNavigator.selectProductsClick();
                    }
                }
                break;
            }
            // Id 4, from tvDeliveryDate.
            case 4: {
                // cartViewModel != null
                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {




                        cartViewModelNavigator.selectDateClick();
                    }
                }
                break;
            }
            // Id 10, from llPlaceOrder; with no view model or no navigator, a tap here places no
            // order and reports nothing.
            case 10: {
                // cartViewModel != null
                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {




                        cartViewModelNavigator.placeOrderClick();
                    }
                }
                break;
            }
            // Id 1, from tvChangeLocation, which leads to selectAddress.
            case 1: {
                // cartViewModel != null
                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {




                        cartViewModelNavigator.selectAddress();
                    }
                }
                break;
            }
            // Id 2, from llCustomDelivery.
            case 2: {
                // cartViewModel != null
                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {




                        cartViewModelNavigator.llCustomDeliveryClick();
                    }
                }
                break;
            }
            // Id 8, from ivCloseSplit.
            case 8: {
                // cartViewModel != null
                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {




                        cartViewModelNavigator.ivCloseSplitClick();
                    }
                }
                break;
            }
            // Id 9, from tvEditOrder.
            case 9: {
                // cartViewModel != null
                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {




                        cartViewModelNavigator.editOrderClick();
                    }
                }
                break;
            }
        }
    }

    /**
     * Returns false for every field because the superclass was given a count of 0 observed fields,
     * so changes inside CartViewModel never trigger a rebind by themselves.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cartViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
