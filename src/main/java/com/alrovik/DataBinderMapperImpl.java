/*
 * Turns Android layout resource ids into data binding objects for the root views inflated from
 * those layouts, and answers the reverse and naming queries that the androidx data binding library
 * sends to a DataBinderMapper. A layout id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a
 * local number from 1 to 64. getDataBinder then switches on that number, checks the root view's
 * tag against the single string that layout accepts, and constructs the matching binding class.
 * getLayoutId goes the other way, from such a tag string back to the layout resource id through
 * InnerLayoutIdLookup, while convertBrIdToString turns a numeric binding-variable id into its name
 * through InnerBrLookup. The three tables are static and filled once by static initializers, and
 * no code here writes to them again, so a layout added to one must be added to the others with the
 * same tag text.
 */
package com.alrovik;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrovik.databinding.ActivityMainBindingImpl;
import com.alrovik.databinding.ActivityWebviewBindingImpl;
import com.alrovik.databinding.BottomsheetSelectCardBindingImpl;
import com.alrovik.databinding.BottomsheetVerifyPhoneEmailBindingImpl;
import com.alrovik.databinding.DialogAddressBindingImpl;
import com.alrovik.databinding.DialogAddressDedicatedBindingImpl;
import com.alrovik.databinding.DialogRestaurantClosedBindingImpl;
import com.alrovik.databinding.DialogSelectTablesBindingImpl;
import com.alrovik.databinding.FragmentAboutBindingImpl;
import com.alrovik.databinding.FragmentAboutWebviewBindingImpl;
import com.alrovik.databinding.FragmentAddCardBindingImpl;
import com.alrovik.databinding.FragmentAddnewAddressBindingImpl;
import com.alrovik.databinding.FragmentAddressesBindingImpl;
import com.alrovik.databinding.FragmentAddresslistBindingImpl;
import com.alrovik.databinding.FragmentCartCheckoutBindingImpl;
import com.alrovik.databinding.FragmentChangePasswordBindingImpl;
import com.alrovik.databinding.FragmentChangeReservationDetailsBindingImpl;
import com.alrovik.databinding.FragmentCreditsBindingImpl;
import com.alrovik.databinding.FragmentDeeplinkProcessBindingImpl;
import com.alrovik.databinding.FragmentDineinCheckoutBindingImpl;
import com.alrovik.databinding.FragmentDineinHomeBindingImpl;
import com.alrovik.databinding.FragmentDineinOrderReceiptBindingImpl;
import com.alrovik.databinding.FragmentDineinScanBindingImpl;
import com.alrovik.databinding.FragmentEmailNotificationBindingImpl;
import com.alrovik.databinding.FragmentEnterPostcodeBindingImpl;
import com.alrovik.databinding.FragmentFeedbackBindingImpl;
import com.alrovik.databinding.FragmentFeedbackSubjectBindingImpl;
import com.alrovik.databinding.FragmentHelpMainBindingImpl;
import com.alrovik.databinding.FragmentHomeBindingImpl;
import com.alrovik.databinding.FragmentLoginBindingImpl;
import com.alrovik.databinding.FragmentMaintenanceBindingImpl;
import com.alrovik.databinding.FragmentMakeReservationBindingImpl;
import com.alrovik.databinding.FragmentMenuaddonIngrediantBottomfragmentBindingImpl;
import com.alrovik.databinding.FragmentMenuitemViewBindingImpl;
import com.alrovik.databinding.FragmentMultipleOffersBindingImpl;
import com.alrovik.databinding.FragmentNoInternetBindingImpl;
import com.alrovik.databinding.FragmentOrderHistoryBindingImpl;
import com.alrovik.databinding.FragmentOrderReceiptBindingImpl;
import com.alrovik.databinding.FragmentOrderTabsBindingImpl;
import com.alrovik.databinding.FragmentPaymentMethodBindingImpl;
import com.alrovik.databinding.FragmentProfileBindingImpl;
import com.alrovik.databinding.FragmentProfileEditBindingImpl;
import com.alrovik.databinding.FragmentPushNotificationBindingImpl;
import com.alrovik.databinding.FragmentQuestionAnswerBindingImpl;
import com.alrovik.databinding.FragmentRecentOrdersBindingImpl;
import com.alrovik.databinding.FragmentReferralHistoryBindingImpl;
import com.alrovik.databinding.FragmentReservationHistoryBindingImpl;
import com.alrovik.databinding.FragmentReservationsBindingImpl;
import com.alrovik.databinding.FragmentRestaurantChatWindowBindingImpl;
import com.alrovik.databinding.FragmentReviewsBindingImpl;
import com.alrovik.databinding.FragmentRewardsBindingImpl;
import com.alrovik.databinding.FragmentSettingBindingImpl;
import com.alrovik.databinding.FragmentShowTimeBindingImpl;
import com.alrovik.databinding.FragmentSignupBindingImpl;
import com.alrovik.databinding.FragmentSmsNotificationBindingImpl;
import com.alrovik.databinding.FragmentSplashBindingImpl;
import com.alrovik.databinding.FragmentTabsBindingImpl;
import com.alrovik.databinding.FragmentAlrovikChatWindowBindingImpl;
import com.alrovik.databinding.FragmentTrackOrderBindingImpl;
import com.alrovik.databinding.FragmentUpdateAppBindingImpl;
import com.alrovik.databinding.FragmentVerifyPhoneEmailBindingImpl;
import com.alrovik.databinding.FragmentVoucherListBindingImpl;
import com.alrovik.databinding.FragmentWalletBindingImpl;
import com.alrovik.databinding.FragmentWelcomeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every public method here overrides a DataBinderMapper method. A null or zero result means this
 * mapper has no entry for the request, while an exception means the layout is known here but the
 * view does not carry the expected tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The LAYOUT_ constants are local keys used only inside this class, as values in
   * INTERNAL_LAYOUT_ID_LOOKUP and as switch labels. They run from 1 through 64 without gaps.
   * Starting at 1 matters because SparseIntArray.get returns 0 for a missing key, so 0 must stay
   * free to mean that a layout id is not handled here.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  /**
   * Each constant pairs with one put in the static block below and one case in getDataBinder. A
   * new layout needs all three, plus a tag entry in InnerLayoutIdLookup. Its value must also be
   * unique, or two layouts would land in the same case.
   */
  private static final int LAYOUT_ACTIVITYWEBVIEW = 2;

  private static final int LAYOUT_BOTTOMSHEETSELECTCARD = 3;

  private static final int LAYOUT_BOTTOMSHEETVERIFYPHONEEMAIL = 4;

  private static final int LAYOUT_DIALOGADDRESS = 5;

  private static final int LAYOUT_DIALOGADDRESSDEDICATED = 6;

  private static final int LAYOUT_DIALOGRESTAURANTCLOSED = 7;

  private static final int LAYOUT_DIALOGSELECTTABLES = 8;

  private static final int LAYOUT_FRAGMENTABOUT = 9;

  private static final int LAYOUT_FRAGMENTABOUTWEBVIEW = 10;

  private static final int LAYOUT_FRAGMENTADDCARD = 11;

  private static final int LAYOUT_FRAGMENTADDNEWADDRESS = 12;

  private static final int LAYOUT_FRAGMENTADDRESSES = 13;

  private static final int LAYOUT_FRAGMENTADDRESSLIST = 14;

  private static final int LAYOUT_FRAGMENTCARTCHECKOUT = 15;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 16;

  private static final int LAYOUT_FRAGMENTCHANGERESERVATIONDETAILS = 17;

  private static final int LAYOUT_FRAGMENTCREDITS = 18;

  private static final int LAYOUT_FRAGMENTDEEPLINKPROCESS = 19;

  /**
   * The code compares these keys only for equality, so the order and grouping of the numbers have
   * no effect on which binding is built.
   */
  private static final int LAYOUT_FRAGMENTDINEINCHECKOUT = 20;

  private static final int LAYOUT_FRAGMENTDINEINHOME = 21;

  private static final int LAYOUT_FRAGMENTDINEINORDERRECEIPT = 22;

  private static final int LAYOUT_FRAGMENTDINEINSCAN = 23;

  private static final int LAYOUT_FRAGMENTEMAILNOTIFICATION = 24;

  private static final int LAYOUT_FRAGMENTENTERPOSTCODE = 25;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 26;

  private static final int LAYOUT_FRAGMENTFEEDBACKSUBJECT = 27;

  private static final int LAYOUT_FRAGMENTHELPMAIN = 28;

  private static final int LAYOUT_FRAGMENTHOME = 29;

  private static final int LAYOUT_FRAGMENTLOGIN = 30;

  private static final int LAYOUT_FRAGMENTMAINTENANCE = 31;

  private static final int LAYOUT_FRAGMENTMAKERESERVATION = 32;

  /**
   * For example, R.layout.fragment_menuaddon_ingrediant_bottomfragment is stored in the lookup
   * under the value 33. getDataBinder's case for 33 then expects the tag
   * "layout/fragment_menuaddon_ingrediant_bottomfragment_0". The spelling in the constant, the
   * resource and the tag follows the resource name exactly.
   */
  private static final int LAYOUT_FRAGMENTMENUADDONINGREDIANTBOTTOMFRAGMENT = 33;

  private static final int LAYOUT_FRAGMENTMENUITEMVIEW = 34;

  private static final int LAYOUT_FRAGMENTMULTIPLEOFFERS = 35;

  private static final int LAYOUT_FRAGMENTNOINTERNET = 36;

  private static final int LAYOUT_FRAGMENTORDERHISTORY = 37;

  private static final int LAYOUT_FRAGMENTORDERRECEIPT = 38;

  private static final int LAYOUT_FRAGMENTORDERTABS = 39;

  private static final int LAYOUT_FRAGMENTPAYMENTMETHOD = 40;

  private static final int LAYOUT_FRAGMENTPROFILE = 41;

  private static final int LAYOUT_FRAGMENTPROFILEEDIT = 42;

  private static final int LAYOUT_FRAGMENTPUSHNOTIFICATION = 43;

  private static final int LAYOUT_FRAGMENTQUESTIONANSWER = 44;

  private static final int LAYOUT_FRAGMENTRECENTORDERS = 45;

  private static final int LAYOUT_FRAGMENTREFERRALHISTORY = 46;

  private static final int LAYOUT_FRAGMENTRESERVATIONHISTORY = 47;

  private static final int LAYOUT_FRAGMENTRESERVATIONS = 48;

  private static final int LAYOUT_FRAGMENTRESTAURANTCHATWINDOW = 49;

  private static final int LAYOUT_FRAGMENTREVIEWS = 50;

  private static final int LAYOUT_FRAGMENTREWARDS = 51;

  private static final int LAYOUT_FRAGMENTSETTING = 52;

  private static final int LAYOUT_FRAGMENTSHOWTIME = 53;

  private static final int LAYOUT_FRAGMENTSIGNUP = 54;

  private static final int LAYOUT_FRAGMENTSMSNOTIFICATION = 55;

  private static final int LAYOUT_FRAGMENTSPLASH = 56;

  private static final int LAYOUT_FRAGMENTTABS = 57;

  private static final int LAYOUT_FRAGMENTALROVIKCHATWINDOW = 58;

  private static final int LAYOUT_FRAGMENTTRACKORDER = 59;

  private static final int LAYOUT_FRAGMENTUPDATEAPP = 60;

  private static final int LAYOUT_FRAGMENTVERIFYPHONEEMAIL = 61;

  private static final int LAYOUT_FRAGMENTVOUCHERLIST = 62;

  private static final int LAYOUT_FRAGMENTWALLET = 63;

  /**
   * The highest local key, 64, equals the number of entries in each layout table. It is also the
   * capacity passed to INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_FRAGMENTWELCOME = 64;

  /**
   * Keyed by R.layout resource id and valued by a LAYOUT_ constant. It is filled in the static
   * block when the class is initialised, so both getDataBinder overloads can read it without any
   * setup call. The capacity of 64 matches the number of puts, so the array need not grow while
   * being filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(64);

  static {
    // Each put uses the layout's resource id as the key. If two keys were ever equal, the later
    // put would overwrite the earlier one and only the last layout would be reachable, so each key
    // here must be a distinct resource constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_select_card, LAYOUT_BOTTOMSHEETSELECTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_verify_phone_email, LAYOUT_BOTTOMSHEETVERIFYPHONEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_address, LAYOUT_DIALOGADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_address_dedicated, LAYOUT_DIALOGADDRESSDEDICATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_restaurant_closed, LAYOUT_DIALOGRESTAURANTCLOSED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_tables, LAYOUT_DIALOGSELECTTABLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_webview, LAYOUT_FRAGMENTABOUTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_card, LAYOUT_FRAGMENTADDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_addnew_address, LAYOUT_FRAGMENTADDNEWADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_addresses, LAYOUT_FRAGMENTADDRESSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_addresslist, LAYOUT_FRAGMENTADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cart_checkout, LAYOUT_FRAGMENTCARTCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_reservation_details, LAYOUT_FRAGMENTCHANGERESERVATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_credits, LAYOUT_FRAGMENTCREDITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_deeplink_process, LAYOUT_FRAGMENTDEEPLINKPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dinein_checkout, LAYOUT_FRAGMENTDINEINCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dinein_home, LAYOUT_FRAGMENTDINEINHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dinein_order_receipt, LAYOUT_FRAGMENTDINEINORDERRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dinein_scan, LAYOUT_FRAGMENTDINEINSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_notification, LAYOUT_FRAGMENTEMAILNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enter_postcode, LAYOUT_FRAGMENTENTERPOSTCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback_subject, LAYOUT_FRAGMENTFEEDBACKSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help_main, LAYOUT_FRAGMENTHELPMAIN);
    // Example: calling getDataBinder with R.layout.fragment_home as layoutId reads 29 from this
    // entry and enters the case for LAYOUT_FRAGMENTHOME. If the root view's tag is
    // "layout/fragment_home_0", that case returns a new FragmentHomeBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_maintenance, LAYOUT_FRAGMENTMAINTENANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_make_reservation, LAYOUT_FRAGMENTMAKERESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menuaddon_ingrediant_bottomfragment, LAYOUT_FRAGMENTMENUADDONINGREDIANTBOTTOMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menuitem_view, LAYOUT_FRAGMENTMENUITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_multiple_offers, LAYOUT_FRAGMENTMULTIPLEOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_internet, LAYOUT_FRAGMENTNOINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_history, LAYOUT_FRAGMENTORDERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_receipt, LAYOUT_FRAGMENTORDERRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_tabs, LAYOUT_FRAGMENTORDERTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_method, LAYOUT_FRAGMENTPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_edit, LAYOUT_FRAGMENTPROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_push_notification, LAYOUT_FRAGMENTPUSHNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question_answer, LAYOUT_FRAGMENTQUESTIONANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recent_orders, LAYOUT_FRAGMENTRECENTORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_referral_history, LAYOUT_FRAGMENTREFERRALHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reservation_history, LAYOUT_FRAGMENTRESERVATIONHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reservations, LAYOUT_FRAGMENTRESERVATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_restaurant_chat_window, LAYOUT_FRAGMENTRESTAURANTCHATWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reviews, LAYOUT_FRAGMENTREVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rewards, LAYOUT_FRAGMENTREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_show_time, LAYOUT_FRAGMENTSHOWTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup, LAYOUT_FRAGMENTSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sms_notification, LAYOUT_FRAGMENTSMSNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tabs, LAYOUT_FRAGMENTTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alrovik_chat_window, LAYOUT_FRAGMENTALROVIKCHATWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_track_order, LAYOUT_FRAGMENTTRACKORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_app, LAYOUT_FRAGMENTUPDATEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_phone_email, LAYOUT_FRAGMENTVERIFYPHONEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voucher_list, LAYOUT_FRAGMENTVOUCHERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet, LAYOUT_FRAGMENTWALLET);
    // This is the last of 64 entries. The order of the puts does not affect lookups, because
    // SparseIntArray keeps its keys sorted and finds them by binary search.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
  }

  /**
   * Binds a single root view that was inflated from layoutId. The result comes from three steps in
   * order: translate the resource id to a local key, require a non-null tag on the view, then
   * match the tag against the one string that case accepts. It returns null only when layoutId is
   * missing from INTERNAL_LAYOUT_ID_LOOKUP; for a known layout it either returns a binding or
   * throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key. An id that is not in the table therefore
    // gives 0 and goes straight to the final return null, without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The test is greater than zero rather than not-equal-to-zero. Every stored value lies between
    // 1 and 64, so the two tests behave the same for the data present.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here, so views from unknown
      // layouts are never asked for a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // For a known layout, a root view with no tag is treated as an error rather than a miss.
        // The caller gets an exception here, not null.
        throw new RuntimeException("view must have a tag");
      }
      // Every value from 1 to 64 has a case, and each case ends in a return or a throw. With the
      // values stored, control therefore never leaves this switch normally and never falls from
      // one case into the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The comparison calls equals on the string literal, so a tag of any type can be passed
          // in. A tag that is not a String, or a String that differs in any character, including
          // the trailing "_0", fails the match.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // The message names the layout and echoes the tag received. For example, a view tagged
          // "layout/fragment_home_0" passed with R.layout.activity_main gives "The tag for
          // activity_main is invalid. Received: layout/fragment_home_0".
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        // Bottom sheet and dialog layouts go through exactly the same check as the other layouts.
        // Only the layout id and the tag decide the result, not how the view is shown.
        case  LAYOUT_BOTTOMSHEETSELECTCARD: {
          if ("layout/bottomsheet_select_card_0".equals(tag)) {
            return new BottomsheetSelectCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_select_card is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETVERIFYPHONEEMAIL: {
          if ("layout/bottomsheet_verify_phone_email_0".equals(tag)) {
            return new BottomsheetVerifyPhoneEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_verify_phone_email is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDRESS: {
          if ("layout/dialog_address_0".equals(tag)) {
            return new DialogAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_address is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDRESSDEDICATED: {
          if ("layout/dialog_address_dedicated_0".equals(tag)) {
            return new DialogAddressDedicatedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_address_dedicated is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRESTAURANTCLOSED: {
          if ("layout/dialog_restaurant_closed_0".equals(tag)) {
            return new DialogRestaurantClosedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_restaurant_closed is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTTABLES: {
          if ("layout/dialog_select_tables_0".equals(tag)) {
            return new DialogSelectTablesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_tables is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUTWEBVIEW: {
          if ("layout/fragment_about_webview_0".equals(tag)) {
            return new FragmentAboutWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDCARD: {
          if ("layout/fragment_add_card_0".equals(tag)) {
            return new FragmentAddCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDNEWADDRESS: {
          if ("layout/fragment_addnew_address_0".equals(tag)) {
            return new FragmentAddnewAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_addnew_address is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDRESSES: {
          if ("layout/fragment_addresses_0".equals(tag)) {
            return new FragmentAddressesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_addresses is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDRESSLIST: {
          if ("layout/fragment_addresslist_0".equals(tag)) {
            return new FragmentAddresslistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_addresslist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARTCHECKOUT: {
          if ("layout/fragment_cart_checkout_0".equals(tag)) {
            return new FragmentCartCheckoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cart_checkout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
          if ("layout/fragment_change_password_0".equals(tag)) {
            return new FragmentChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
        }
        // String.equals is exact and case-sensitive, so a tag such as
        // "layout/Fragment_change_reservation_details_0" would reach the throw below.
        case  LAYOUT_FRAGMENTCHANGERESERVATIONDETAILS: {
          if ("layout/fragment_change_reservation_details_0".equals(tag)) {
            return new FragmentChangeReservationDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_reservation_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREDITS: {
          if ("layout/fragment_credits_0".equals(tag)) {
            return new FragmentCreditsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_credits is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEEPLINKPROCESS: {
          if ("layout/fragment_deeplink_process_0".equals(tag)) {
            return new FragmentDeeplinkProcessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_deeplink_process is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDINEINCHECKOUT: {
          if ("layout/fragment_dinein_checkout_0".equals(tag)) {
            return new FragmentDineinCheckoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dinein_checkout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDINEINHOME: {
          if ("layout/fragment_dinein_home_0".equals(tag)) {
            return new FragmentDineinHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dinein_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDINEINORDERRECEIPT: {
          if ("layout/fragment_dinein_order_receipt_0".equals(tag)) {
            return new FragmentDineinOrderReceiptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dinein_order_receipt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDINEINSCAN: {
          if ("layout/fragment_dinein_scan_0".equals(tag)) {
            return new FragmentDineinScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dinein_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMAILNOTIFICATION: {
          if ("layout/fragment_email_notification_0".equals(tag)) {
            return new FragmentEmailNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTERPOSTCODE: {
          if ("layout/fragment_enter_postcode_0".equals(tag)) {
            return new FragmentEnterPostcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_postcode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if ("layout/fragment_feedback_0".equals(tag)) {
            return new FragmentFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACKSUBJECT: {
          if ("layout/fragment_feedback_subject_0".equals(tag)) {
            return new FragmentFeedbackSubjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELPMAIN: {
          if ("layout/fragment_help_main_0".equals(tag)) {
            return new FragmentHelpMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINTENANCE: {
          if ("layout/fragment_maintenance_0".equals(tag)) {
            return new FragmentMaintenanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_maintenance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAKERESERVATION: {
          if ("layout/fragment_make_reservation_0".equals(tag)) {
            return new FragmentMakeReservationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_make_reservation is invalid. Received: " + tag);
        }
        // A renamed layout needs several changes made together, or the round trip between tag and
        // resource id breaks. These are its tag literal and message here, its put in the static
        // block, and its key in InnerLayoutIdLookup.
        case  LAYOUT_FRAGMENTMENUADDONINGREDIANTBOTTOMFRAGMENT: {
          if ("layout/fragment_menuaddon_ingrediant_bottomfragment_0".equals(tag)) {
            return new FragmentMenuaddonIngrediantBottomfragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menuaddon_ingrediant_bottomfragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUITEMVIEW: {
          if ("layout/fragment_menuitem_view_0".equals(tag)) {
            return new FragmentMenuitemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menuitem_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMULTIPLEOFFERS: {
          if ("layout/fragment_multiple_offers_0".equals(tag)) {
            return new FragmentMultipleOffersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_multiple_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOINTERNET: {
          if ("layout/fragment_no_internet_0".equals(tag)) {
            return new FragmentNoInternetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_internet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERHISTORY: {
          if ("layout/fragment_order_history_0".equals(tag)) {
            return new FragmentOrderHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERRECEIPT: {
          if ("layout/fragment_order_receipt_0".equals(tag)) {
            return new FragmentOrderReceiptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_receipt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERTABS: {
          if ("layout/fragment_order_tabs_0".equals(tag)) {
            return new FragmentOrderTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_tabs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTMETHOD: {
          if ("layout/fragment_payment_method_0".equals(tag)) {
            return new FragmentPaymentMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_method is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEEDIT: {
          if ("layout/fragment_profile_edit_0".equals(tag)) {
            return new FragmentProfileEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUSHNOTIFICATION: {
          if ("layout/fragment_push_notification_0".equals(tag)) {
            return new FragmentPushNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_push_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTIONANSWER: {
          if ("layout/fragment_question_answer_0".equals(tag)) {
            return new FragmentQuestionAnswerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECENTORDERS: {
          if ("layout/fragment_recent_orders_0".equals(tag)) {
            return new FragmentRecentOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recent_orders is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREFERRALHISTORY: {
          if ("layout/fragment_referral_history_0".equals(tag)) {
            return new FragmentReferralHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_referral_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESERVATIONHISTORY: {
          if ("layout/fragment_reservation_history_0".equals(tag)) {
            return new FragmentReservationHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reservation_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESERVATIONS: {
          if ("layout/fragment_reservations_0".equals(tag)) {
            return new FragmentReservationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reservations is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESTAURANTCHATWINDOW: {
          if ("layout/fragment_restaurant_chat_window_0".equals(tag)) {
            return new FragmentRestaurantChatWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_restaurant_chat_window is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREVIEWS: {
          if ("layout/fragment_reviews_0".equals(tag)) {
            return new FragmentReviewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reviews is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDS: {
          if ("layout/fragment_rewards_0".equals(tag)) {
            return new FragmentRewardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rewards is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOWTIME: {
          if ("layout/fragment_show_time_0".equals(tag)) {
            return new FragmentShowTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_show_time is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUP: {
          if ("layout/fragment_signup_0".equals(tag)) {
            return new FragmentSignupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMSNOTIFICATION: {
          if ("layout/fragment_sms_notification_0".equals(tag)) {
            return new FragmentSmsNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sms_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABS: {
          if ("layout/fragment_tabs_0".equals(tag)) {
            return new FragmentTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tabs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALROVIKCHATWINDOW: {
          if ("layout/fragment_alrovik_chat_window_0".equals(tag)) {
            return new FragmentAlrovikChatWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alrovik_chat_window is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRACKORDER: {
          if ("layout/fragment_track_order_0".equals(tag)) {
            return new FragmentTrackOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_track_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPDATEAPP: {
          if ("layout/fragment_update_app_0".equals(tag)) {
            return new FragmentUpdateAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_app is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERIFYPHONEEMAIL: {
          if ("layout/fragment_verify_phone_email_0".equals(tag)) {
            return new FragmentVerifyPhoneEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_phone_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOUCHERLIST: {
          if ("layout/fragment_voucher_list_0".equals(tag)) {
            return new FragmentVoucherListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voucher_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLET: {
          if ("layout/fragment_wallet_0".equals(tag)) {
            return new FragmentWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallet is invalid. Received: " + tag);
        }
        // This is the last case. A new local key needs its own case in this switch; without one,
        // the key would match no case and the method would return null for a layout listed in the
        // lookup.
        case  LAYOUT_FRAGMENTWELCOME: {
          if ("layout/fragment_welcome_0".equals(tag)) {
            return new FragmentWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id has no entry in INTERNAL_LAYOUT_ID_LOOKUP. Callers get null, not
    // an exception, for layouts this mapper does not list.
    return null;
  }

  /**
   * Overload for a layout whose content is supplied as several root views. The guard returns null
   * for a null or empty array before any lookup is done.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload: 0 from the lookup means the layout is not
    // handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag of the first element is read; elements after index 0 are not inspected. The
      // guard above checks the array itself but not its elements, so a null first element throws a
      // NullPointerException here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view overload, a known layout whose first view has no tag throws rather
        // than returning null.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. For a recognised layout with a tagged first view, the method
      // therefore goes on to return null, so none of the 64 layouts is bound through this
      // overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag string to a layout resource id. A null tag and a tag missing
   * from InnerLayoutIdLookup both give 0, the same value INTERNAL_LAYOUT_ID_LOOKUP uses for a
   * miss.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so get(null) would also return null and end in 0 here. The early
    // return only skips the lookup.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static initializer, so the 64-entry map is
    // built on the first getLayoutId call rather than when this class is initialised. Example:
    // "layout/fragment_wallet_0" yields R.layout.fragment_wallet, while "layout/fragment_wallet_1"
    // yields null and so 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, because unboxing a null would throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name through InnerBrLookup. For example, 21 gives
   * "homeViewModel" and 0 gives "_all". Ids outside 0 to 56 are absent; SparseArray.get returns
   * null for them, and that null is passed straight back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one relies on, which is a single base adapters mapper. It is
   * created fresh on every call, so each caller receives a new list and a new mapper instance. The
   * ArrayList capacity of 1 matches the one element added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because the library class has the same simple name,
    // DataBinderMapperImpl, as this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names for binding-variable ids. Because it is a separate nested class, its table is
   * built on the first convertBrIdToString call, not when the outer class is initialised.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 57 covers keys 0 through 56, one slot for each put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(57);

    static {
      // Key 0 holds "_all", and keys 1 to 56 each hold one variable name. The keys are contiguous,
      // so convertBrIdToString returns null for any number outside that range.
      sKeys.put(0, "_all");
      sKeys.put(1, "aboutViewModel");
      sKeys.put(2, "aboutWebViewModel");
      sKeys.put(3, "addAddressViewModel");
      sKeys.put(4, "addonViewModel");
      sKeys.put(5, "addressListViewModel");
      sKeys.put(6, "addressViewModel");
      sKeys.put(7, "cardViewModel");
      sKeys.put(8, "cartViewModel");
      sKeys.put(9, "changeReservationViewModel");
      sKeys.put(10, "changeViewModel");
      sKeys.put(11, "creditViewModel");
      sKeys.put(12, "dialogViewModel");
      sKeys.put(13, "dineInCartViewModel");
      sKeys.put(14, "dineInViewModel");
      sKeys.put(15, "dineinScanViewModel");
      sKeys.put(16, "editViewModel");
      // Names that look alike still have separate ids, as 35 "reservationHistoryModel" and 36
      // "reservationHistoryViewModel" show. Lookups compare only the numbers, so each name is
      // reached solely by its own key.
      sKeys.put(17, "emailViewModel");
      sKeys.put(18, "feedbackViewModel");
      sKeys.put(19, "freeitemViewModel");
      sKeys.put(20, "helpViewModel");
      sKeys.put(21, "homeViewModel");
      sKeys.put(22, "infoViewModel");
      sKeys.put(23, "internetViewModel");
      sKeys.put(24, "loginViewModel");
      sKeys.put(25, "maintenanceViewModel");
      sKeys.put(26, "menuitemViewModel");
      sKeys.put(27, "notificationViewModel");
      sKeys.put(28, "orderTabViewModel");
      sKeys.put(29, "paymentViewModel");
      sKeys.put(30, "postcodeViewModel");
      sKeys.put(31, "profileViewModel");
      sKeys.put(32, "receiptViewModel");
      sKeys.put(33, "recentOrderViewModel");
      sKeys.put(34, "refHistoryViewModel");
      sKeys.put(35, "reservationHistoryModel");
      sKeys.put(36, "reservationHistoryViewModel");
      sKeys.put(37, "reservationViewModel");
      sKeys.put(38, "restaurantChatViewModel");
      sKeys.put(39, "reviewViewModel");
      sKeys.put(40, "rewardsViewModel");
      sKeys.put(41, "selectCardViewModel");
      sKeys.put(42, "settingViewModel");
      sKeys.put(43, "signupViewModel");
      sKeys.put(44, "smsViewModel");
      sKeys.put(45, "splashViewModel");
      sKeys.put(46, "subjectViewModel");
      sKeys.put(47, "tableViewModel");
      sKeys.put(48, "alrovikChatViewModel");
      sKeys.put(49, "timeslotViewModel");
      sKeys.put(50, "trackOrderViewModel");
      sKeys.put(51, "updateAppViewModel");
      sKeys.put(52, "verifyViewModel");
      sKeys.put(53, "voucherViewModel");
      sKeys.put(54, "walletViewModel");
      sKeys.put(55, "webviewModel");
      // Last entry, key 56. SparseArray grows past its capacity hint if more entries are added, so
      // the hint of 57 sets an initial size, not a limit.
      sKeys.put(56, "welcomeViewModel");
    }
  }

  /**
   * Tag-to-layout table used by getLayoutId. Like InnerBrLookup, it is built on first access. Its
   * keys are the same literals the getDataBinder cases compare against, so each tag here and its
   * case must agree character for character.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity hint is 64 for 64 entries. HashMap sizes itself as entries are added,
     * so the number caps nothing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(64);

    static {
      // The values use the fully qualified R class. Because this class is in the same package,
      // that is the same R.layout referenced without qualification in the static block above, so
      // both tables hold identical resource ids.
      sKeys.put("layout/activity_main_0", com.alrovik.R.layout.activity_main);
      sKeys.put("layout/activity_webview_0", com.alrovik.R.layout.activity_webview);
      sKeys.put("layout/bottomsheet_select_card_0", com.alrovik.R.layout.bottomsheet_select_card);
      sKeys.put("layout/bottomsheet_verify_phone_email_0", com.alrovik.R.layout.bottomsheet_verify_phone_email);
      sKeys.put("layout/dialog_address_0", com.alrovik.R.layout.dialog_address);
      sKeys.put("layout/dialog_address_dedicated_0", com.alrovik.R.layout.dialog_address_dedicated);
      sKeys.put("layout/dialog_restaurant_closed_0", com.alrovik.R.layout.dialog_restaurant_closed);
      sKeys.put("layout/dialog_select_tables_0", com.alrovik.R.layout.dialog_select_tables);
      sKeys.put("layout/fragment_about_0", com.alrovik.R.layout.fragment_about);
      sKeys.put("layout/fragment_about_webview_0", com.alrovik.R.layout.fragment_about_webview);
      sKeys.put("layout/fragment_add_card_0", com.alrovik.R.layout.fragment_add_card);
      sKeys.put("layout/fragment_addnew_address_0", com.alrovik.R.layout.fragment_addnew_address);
      sKeys.put("layout/fragment_addresses_0", com.alrovik.R.layout.fragment_addresses);
      sKeys.put("layout/fragment_addresslist_0", com.alrovik.R.layout.fragment_addresslist);
      sKeys.put("layout/fragment_cart_checkout_0", com.alrovik.R.layout.fragment_cart_checkout);
      sKeys.put("layout/fragment_change_password_0", com.alrovik.R.layout.fragment_change_password);
      sKeys.put("layout/fragment_change_reservation_details_0", com.alrovik.R.layout.fragment_change_reservation_details);
      sKeys.put("layout/fragment_credits_0", com.alrovik.R.layout.fragment_credits);
      sKeys.put("layout/fragment_deeplink_process_0", com.alrovik.R.layout.fragment_deeplink_process);
      sKeys.put("layout/fragment_dinein_checkout_0", com.alrovik.R.layout.fragment_dinein_checkout);
      sKeys.put("layout/fragment_dinein_home_0", com.alrovik.R.layout.fragment_dinein_home);
      sKeys.put("layout/fragment_dinein_order_receipt_0", com.alrovik.R.layout.fragment_dinein_order_receipt);
      sKeys.put("layout/fragment_dinein_scan_0", com.alrovik.R.layout.fragment_dinein_scan);
      sKeys.put("layout/fragment_email_notification_0", com.alrovik.R.layout.fragment_email_notification);
      sKeys.put("layout/fragment_enter_postcode_0", com.alrovik.R.layout.fragment_enter_postcode);
      sKeys.put("layout/fragment_feedback_0", com.alrovik.R.layout.fragment_feedback);
      sKeys.put("layout/fragment_feedback_subject_0", com.alrovik.R.layout.fragment_feedback_subject);
      sKeys.put("layout/fragment_help_main_0", com.alrovik.R.layout.fragment_help_main);
      // Example of the round trip: getLayoutId("layout/fragment_home_0") returns
      // R.layout.fragment_home. Passing that id to getDataBinder yields local key 29 and the
      // FragmentHomeBindingImpl case, which accepts the same tag.
      sKeys.put("layout/fragment_home_0", com.alrovik.R.layout.fragment_home);
      sKeys.put("layout/fragment_login_0", com.alrovik.R.layout.fragment_login);
      sKeys.put("layout/fragment_maintenance_0", com.alrovik.R.layout.fragment_maintenance);
      sKeys.put("layout/fragment_make_reservation_0", com.alrovik.R.layout.fragment_make_reservation);
      sKeys.put("layout/fragment_menuaddon_ingrediant_bottomfragment_0", com.alrovik.R.layout.fragment_menuaddon_ingrediant_bottomfragment);
      sKeys.put("layout/fragment_menuitem_view_0", com.alrovik.R.layout.fragment_menuitem_view);
      sKeys.put("layout/fragment_multiple_offers_0", com.alrovik.R.layout.fragment_multiple_offers);
      sKeys.put("layout/fragment_no_internet_0", com.alrovik.R.layout.fragment_no_internet);
      sKeys.put("layout/fragment_order_history_0", com.alrovik.R.layout.fragment_order_history);
      sKeys.put("layout/fragment_order_receipt_0", com.alrovik.R.layout.fragment_order_receipt);
      sKeys.put("layout/fragment_order_tabs_0", com.alrovik.R.layout.fragment_order_tabs);
      sKeys.put("layout/fragment_payment_method_0", com.alrovik.R.layout.fragment_payment_method);
      sKeys.put("layout/fragment_profile_0", com.alrovik.R.layout.fragment_profile);
      sKeys.put("layout/fragment_profile_edit_0", com.alrovik.R.layout.fragment_profile_edit);
      sKeys.put("layout/fragment_push_notification_0", com.alrovik.R.layout.fragment_push_notification);
      sKeys.put("layout/fragment_question_answer_0", com.alrovik.R.layout.fragment_question_answer);
      sKeys.put("layout/fragment_recent_orders_0", com.alrovik.R.layout.fragment_recent_orders);
      sKeys.put("layout/fragment_referral_history_0", com.alrovik.R.layout.fragment_referral_history);
      sKeys.put("layout/fragment_reservation_history_0", com.alrovik.R.layout.fragment_reservation_history);
      sKeys.put("layout/fragment_reservations_0", com.alrovik.R.layout.fragment_reservations);
      sKeys.put("layout/fragment_restaurant_chat_window_0", com.alrovik.R.layout.fragment_restaurant_chat_window);
      sKeys.put("layout/fragment_reviews_0", com.alrovik.R.layout.fragment_reviews);
      sKeys.put("layout/fragment_rewards_0", com.alrovik.R.layout.fragment_rewards);
      sKeys.put("layout/fragment_setting_0", com.alrovik.R.layout.fragment_setting);
      sKeys.put("layout/fragment_show_time_0", com.alrovik.R.layout.fragment_show_time);
      sKeys.put("layout/fragment_signup_0", com.alrovik.R.layout.fragment_signup);
      sKeys.put("layout/fragment_sms_notification_0", com.alrovik.R.layout.fragment_sms_notification);
      sKeys.put("layout/fragment_splash_0", com.alrovik.R.layout.fragment_splash);
      sKeys.put("layout/fragment_tabs_0", com.alrovik.R.layout.fragment_tabs);
      sKeys.put("layout/fragment_alrovik_chat_window_0", com.alrovik.R.layout.fragment_alrovik_chat_window);
      sKeys.put("layout/fragment_track_order_0", com.alrovik.R.layout.fragment_track_order);
      sKeys.put("layout/fragment_update_app_0", com.alrovik.R.layout.fragment_update_app);
      sKeys.put("layout/fragment_verify_phone_email_0", com.alrovik.R.layout.fragment_verify_phone_email);
      sKeys.put("layout/fragment_voucher_list_0", com.alrovik.R.layout.fragment_voucher_list);
      sKeys.put("layout/fragment_wallet_0", com.alrovik.R.layout.fragment_wallet);
      // Last tag entry. Every key in this map ends in "_0", so a tag with any other suffix
      // resolves to 0 in getLayoutId.
      sKeys.put("layout/fragment_welcome_0", com.alrovik.R.layout.fragment_welcome);
    }
  }
}
