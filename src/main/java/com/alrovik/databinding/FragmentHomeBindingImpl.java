/*
 * Wires the home screen layout to its view model. mapBindings fills 37 slots: slots 1 to 11 hold
 * the clickable views and slots 12 to 36 the views looked up by id, and the constructor passes all
 * of them to FragmentHomeBinding. Each clickable view gets a generated OnClickListener whose id
 * equals its slot, so executeBindings can attach mCallbacks[k] to the view at slot k, and
 * _internalCallbackOnClick can switch on that same id. Dirty flags decide when the listeners are
 * attached, while the view model itself is read only when a click arrives.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.BR;
import com.alrovik.R;

/** Binds home: click bindings 1-11 call the navigator (homeViewModel, BR 21); the other views are found by id. */
public class FragmentHomeBindingImpl extends FragmentHomeBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * Maps layout ids to slot indexes for the views with no bindings; mapBindings uses it to place
     * them at slots 12 to 36, after the root at 0 and the eleven bound views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filterAppbar, 12);
        sViewsWithIds.put(R.id.collapsingLayout, 13);
        sViewsWithIds.put(R.id.ivRestaurant, 14);
        sViewsWithIds.put(R.id.tvRestaurant, 15);
        sViewsWithIds.put(R.id.ivSearchTop, 16);
        sViewsWithIds.put(R.id.tvLocation, 17);
        sViewsWithIds.put(R.id.llPostcode, 18);
        sViewsWithIds.put(R.id.etPostcode, 19);
        sViewsWithIds.put(R.id.animationPostcode, 20);
        sViewsWithIds.put(R.id.llOffers, 21);
        sViewsWithIds.put(R.id.rvOffers, 22);
        sViewsWithIds.put(R.id.offersIndicator, 23);
        sViewsWithIds.put(R.id.llFilter, 24);
        sViewsWithIds.put(R.id.rvMenuCategory, 25);
        sViewsWithIds.put(R.id.ivSearchMenu, 26);
        sViewsWithIds.put(R.id.etSearch, 27);
        sViewsWithIds.put(R.id.llLoading, 28);
        sViewsWithIds.put(R.id.llNoData, 29);
        sViewsWithIds.put(R.id.llData, 30);
        sViewsWithIds.put(R.id.llMainData, 31);
        sViewsWithIds.put(R.id.rvMenu, 32);
        sViewsWithIds.put(R.id.llMiniSnippet, 33);
        sViewsWithIds.put(R.id.rvSnippetItems, 34);
        sViewsWithIds.put(R.id.recyclerIndicator, 35);
        sViewsWithIds.put(R.id.tvTotal, 36);
    }
    /**
     * Twelve entries so a listener id can index the array directly; entry 0 is never filled.
     */
    private final View.OnClickListener[] mCallbacks = new View.OnClickListener[12];
    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 37 is the slot count: the root at 0 plus 36 views, the highest id-mapped slot being 36.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, null, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[20]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[13]
            , (android.widget.EditText) bindings[19]
            , (android.widget.EditText) bindings[27]
            , (com.google.android.material.appbar.AppBarLayout) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator) bindings[23]
            , (ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator) bindings[35]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[5]
            );
        // For each k from 1 to 11, clears the view's tag and builds a listener with id k, which
        // executeBindings later attaches to that same view. For example, slot 5 is tvUserName, its
        // listener gets id 5, and _internalCallbackOnClick maps 5 to profileClick.
        for (int k = 1; k <= 11; k++) {
            ((View) bindings[k]).setTag(null);
            mCallbacks[k] = new com.alrovik.generated.callback.OnClickListener(this, k);
        }
        // The root's tag is cleared before setRootTag records this binding on the root view.
        root.setTag(null);
        setRootTag(root);
        // Comes after mCallbacks is filled, because the rebind it requests runs executeBindings,
        // which reads those listeners.
        invalidateAll();
    }

    /**
     * Assigns 0x2, the listener-wiring flag, instead of OR-ing it in, so any pending 0x1 is
     * replaced; executeBindings does nothing for 0x1 in any case.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x2L; } requestRebind(); }
    /**
     * True from construction until executeBindings clears the flags.
     */
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only homeViewModel is accepted; any other id returns false to tell the caller this
        // binding does not use that variable.
        if (BR.homeViewModel == variableId) {
            setHomeViewModel((com.alrovik.ui.home.HomeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHomeViewModel(com.alrovik.ui.home.HomeViewModel homeViewModel) {
        // The click handler reads this field on every click, so a new view model takes effect on
        // the next click even before the rebind runs.
        this.mHomeViewModel = homeViewModel;
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.homeViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a flag set while the binding below runs
        // triggers a later pass instead of being lost.
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
        // Only flag 0x2 attaches listeners. After setHomeViewModel only 0x1 is set, so the
        // listeners are not attached again.
        if ((dirtyFlags & 0x2L) != 0) {
            ivSearchPostcode.setOnClickListener(mCallbacks[1]);
            ivCloseMenu.setOnClickListener(mCallbacks[2]);
            llDineIn.setOnClickListener(mCallbacks[3]);
            ivClosePostcode.setOnClickListener(mCallbacks[4]);
            tvUserName.setOnClickListener(mCallbacks[5]);
            llLocation.setOnClickListener(mCallbacks[6]);
            ivCurrentLocation.setOnClickListener(mCallbacks[7]);
            ivBackArrow.setOnClickListener(mCallbacks[8]);
            llCheckout.setOnClickListener(mCallbacks[9]);
            ivShare.setOnClickListener(mCallbacks[10]);
            ivReservation.setOnClickListener(mCallbacks[11]);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The navigator is looked up again on each click, so a null view model or a null navigator
        // turns the click into a no-op.
        com.alrovik.ui.home.HomeNavigator navigator = mHomeViewModel == null ? null : mHomeViewModel.getNavigator();
        if (navigator == null) return;
        // sourceId is the listener id given in the constructor, which equals the clicked view's
        // slot; an id outside 1 to 11 matches no case and nothing is called.
        switch (sourceId) {
            case 1: navigator.ivSearchPostcode(); break;
            case 2: navigator.ivCloseSearchMenu(); break;
            case 3: navigator.llDineinClick(); break;
            case 4: navigator.ivCloseSearchPostcode(); break;
            case 5: navigator.profileClick(); break;
            case 6: navigator.locationChange(); break;
            case 7: navigator.ivCurrentLocationClick(); break;
            case 8: navigator.ivBackArrowClick(); break;
            case 9: navigator.checkoutClick(); break;
            case 10: navigator.shareApp(); break;
            case 11: navigator.ivReservationClick(); break;
        }
    }

    /**
     * With a local field count of 0 no observable fields are registered, so there is no change to
     * handle.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
