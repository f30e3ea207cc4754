/*
 * Runs the login screen: it checks the typed email and password, starts a password sign-in or a
 * Google sign-in through LoginViewModel, and reacts to the LiveData results. A successful password
 * or social sign-in saves the user details and asks for the profile. The profile result decides
 * whether to go to profile editing, to phone verification, or to fetch the cart. The cart result
 * copies the matching restaurant's items into the local database and then goes to the postcode or
 * home screen. getViewModel registers this fragment as the view model's navigator, so click events
 * from the layout arrive in the on...Clicked methods.
 */
package com.alrovik.ui.login

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.CommonFunctions.Companion.isConnected
import com.alrovik.common.Constants
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentLoginBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators.isEmail
import com.alrovik.utils.Validators.isNullOrEmpty
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Implements LoginNavigator so that, once getViewModel has registered this instance, the view
 * model's navigator calls run the click handlers below.
 */
@AndroidEntryPoint(BaseFragment::class)
class Login : Hilt_Login<FragmentLoginBinding, LoginViewModel>(), LoginNavigator{

    /**
     * Stays null until initGoogleSignIn runs from setupUI, and onGoogleButtonClicked unwraps it
     * with !!, so setupUI must run before the Google button can be pressed.
     */
    var mGoogleSignInClient: GoogleSignInClient?=null
    var fbPermissions = listOf("email","public_profile")

    /**
     * viewModels() creates the view model lazily on first access and scopes it to this fragment.
     */
    private val loginViewModel: LoginViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.fragment_login

    // BR id of the layout's binding variable
    override fun getBindingVariable(): Int = BR.loginViewModel

    /**
     * Sets this fragment as navigator each time the base class asks for the view model, before
     * returning it, so callbacks are wired up before any binding uses them.
     */
    override fun getViewModel(): LoginViewModel {
        loginViewModel.setNavigator(this)
        return loginViewModel
    }

    override fun setupUI() {
        initGoogleSignIn()
        setListerners()

       // The Google button is shown only when a restaurant detail is stored and its google_login
       // equals "y", ignoring case; a missing detail or any other value hides it.
       if (myPreferences.currentRestaurantDetail != null){
           val RestaurantDetail = myPreferences.currentRestaurantDetail!!
           if (RestaurantDetail.google_login.equals("y",true)){
               viewDataBinding!!.gplusButton.visibility=View.VISIBLE
               initGoogleSignIn()
           }else{
               viewDataBinding!!.gplusButton.visibility=View.GONE
           }
       }else{
           viewDataBinding!!.gplusButton.visibility=View.GONE
       }

        // The "or" label follows the Google button. INVISIBLE keeps its space in the layout, while
        // the button itself uses GONE.
        if (viewDataBinding!!.gplusButton.visibility == View.GONE){
            viewDataBinding!!.tvOr.visibility=View.INVISIBLE
        }else{
            viewDataBinding!!.tvOr.visibility=View.VISIBLE
        }

    }

    private fun initGoogleSignIn() {
        // requestEmail makes the signed-in account carry an email, which handleSignInResult passes
        // on to the social sign-in.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
    }

    override fun setupObserver() {

        // Each observer is bound to the fragment's lifecycle. The calls chain as sign-in result,
        // then fetchProfile, then the profile result, then fetchCartItems, then the cart result,
        // then navigation.
        loginViewModel.lvUserSignIN.observe(this) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    CommonFunctions.hideKeyboard(requireActivity(),viewDataBinding!!.etEmail)
                    CommonFunctions.hideKeyboard(requireActivity(),viewDataBinding!!.etPassword)
                    progressDialog.dismiss()
                    Log.e("Saved Responcee:::::", Gson().toJson(it.data))
                    // Only a deleted_status of "N" (any case) saves the user and continues; any
                    // other value leaves preferences unchanged and shows the blocked message.
                    if (it.data!!.deleted_status.equals("N",true)){
                        myPreferences.saveLoggedInUserDetails(it.data)
                        fetchProfile()
                    }else{
                        showToast("Sorry, this account is blocked, Please login with another account",requireActivity())
                    }
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }

        loginViewModel.lvUserProfile.observe(this) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> try {
                    progressDialog.dismiss()
                    // The profile overwrites the details saved at sign-in, and the checks below
                    // read them back from preferences.
                    myPreferences.saveLoggedInUserDetails(it.data)

                    // The checks run in order and the first match wins. Example: first name "Ana",
                    // last name "Lee" and phone "0" pass the name check, match the phone check,
                    // and go to profile edit.
                    if (isNullOrEmpty(myPreferences.loggedInUserDetails!!.first_name) ||
                        isNullOrEmpty(myPreferences.loggedInUserDetails!!.last_name)){
                        findNavController().navigate(LoginDirections.actionLoginToProfileEdit(true))
                    }else if (myPreferences.loggedInUserDetails?.phone_number.toNonNullString()=="" ||
                        myPreferences.loggedInUserDetails?.phone_number.toNonNullString()=="0"){
                        findNavController().navigate(LoginDirections.actionLoginToProfileEdit(true))
                    }

                    // for phone verification
                    else if (myPreferences.siteSettings?.signup_verify.equals("1") && myPreferences.loggedInUserDetails?.phone_verify.equals("false",true))
                    {
                        // If any of these fields is null, the !! throws, the catch below only
                        // prints the trace, and the screen stays on login.
                        findNavController().navigate(
                            LoginDirections.actionLoginToPhoneEmailVerify(
                                myPreferences.loggedInUserDetails?.id!!,
                                myPreferences.loggedInUserDetails?.first_name!!,
                                myPreferences.loggedInUserDetails?.last_name!!,
                                myPreferences.loggedInUserDetails?.username!!,
                                myPreferences.loggedInUserDetails?.phone_number!!,
                                "phone",true))
                    } else {
                        fetchCartItems()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                else -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }

  try {
      // Social sign-in joins the password path at fetchProfile. On error, it also shows the
      // no-internet dialog when the device is offline.
      loginViewModel.lvSocialSignin.observe(this) {
          when (it.status) {
              Status.LOADING -> progressDialog.show()
              Status.SUCCESS -> try {
                  progressDialog.dismiss()
                  myPreferences.saveLoggedInUserDetails(it.data)
                  fetchProfile()
              } catch (e: Exception) {
                  e.printStackTrace()
              }
              Status.ERROR -> {
                  progressDialog.dismiss()
                  showToast(it.message, requireActivity())
                  if (!isConnected(requireActivity())) {
                      noInternet(requireActivity())
                  }
              }
              else -> {}
          }
      }
  }catch (e:Exception){
      e.printStackTrace()
  }

        loginViewModel.lvGetCartItems.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                   progressDialog.dismiss()
                    try {
                        // The copy runs on a separate thread, and the navigation after start()
                        // does not wait for the inserts to finish.
                        Thread {
                            val list = ArrayList<FetchCartItems>()
                            list.addAll(it.data!!)
                            list.forEach {
                                // Only rows whose restaurant_id, as a string, equals the app's
                                // restaurant_id string resource are copied; rows for other
                                // restaurants are skipped.
                                if (getString(R.string.restaurant_id)==it.restaurant_id.toString()){
                                    val item = CartItem()
                                    item.quantity = it.quantity.toInt()
                                    item.menu_price = it.menu_price.toFloat()
                                    item.menu_id = it.menu_id
                                    item.id = it.id
                                    item.menu_name = it.menu_name
                                    item.menu_size = ""
                                    item.res_id = it.restaurant_id
                                    item.menu_type = ""
                                    item.addon_name = it.subaddons_name
                                    item.addon_price = 0F
                                    // The line total is quantity × (menu price + addon price), and
                                    // the addon price is fixed at 0 above. Example: quantity 3 and
                                    // price 4.5 give 3 × (4.5 + 0) = 13.5.
                                    item.total = item.quantity * (item.menu_price + item.addon_price)
                                    Application.appDatabase!!.cartDao()!!.insertAll(item)
                                }
                            }
                        }.start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    checkPostCodeAndOpenMainActivity()
                }
                Status.ERROR -> {
                    // A failed cart fetch still moves on to postcode or home navigation, so the
                    // cart never holds up a completed login.
                    checkPostCodeAndOpenMainActivity()
                   progressDialog.dismiss()
                    if (!isConnected(requireActivity())) {
                        noInternet(requireActivity())
                    }
                }else -> {}
            }
        }

    }

    private fun fetchCartItems() {
        // The result arrives in the lvGetCartItems observer.
        loginViewModel.executeGetCartItems("1")
    }

    private fun fetchProfile() {
        // The result arrives in the lvUserProfile observer, which decides where to go next.
        loginViewModel.executeGetUSerProfile()
    }

    override fun onSkipTextClicked() {
        // Records that login was skipped, then uses the same postcode or home routing as a
        // completed login.
        myPreferences.login_skipped(true)
        checkPostCodeAndOpenMainActivity()
    }

    /**
     * With no saved postcode it goes to the postcode screen; otherwise it goes home. An exception
     * thrown by navigate is swallowed, so a failed navigation leaves the screen as it is.
     */
    private fun checkPostCodeAndOpenMainActivity() {
        try {
            if (myPreferences.currentPostcode == null) {
                findNavController().navigate(LoginDirections.actionLoginToPostcode())
            } else {
                findNavController().navigate(LoginDirections.actionLoginToHome())
            }
        } catch (e: Exception) {

        }
    }

    override fun onFbButtonClicked() {
    }

    override fun onGoogleButtonClicked() {
        // Starts Google's sign-in activity. Its result comes back in onActivityResult under the
        // same request code.
        val signInIntent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, Constants.CODE_GOOGLE_LOGIN)
    }

    override fun onSignInClicked() {
        // The request is sent only when every field passes validation.
        if (isValid()) {
            performUserLogin()
        }
    }

    private fun performUserLogin() {
        loginViewModel.executeUserSingIn(
            viewDataBinding!!.etEmail.text.toString(),
            viewDataBinding!!.etPassword.text.toString(),
            myPreferences.userFCMToken.toNonNullString()
        )
    }

    override fun onSignUpClicked() {
        try {
            findNavController().navigate(LoginDirections.actionLoginToSignup())
        } catch (e: Exception) {

        }
    }

    override fun onForgotPasswordClick() {
        try {
            findNavController().navigate(LoginDirections.loginToVerifyEmailOtpBottomsheet("email",true))
        }catch (e:Exception){

        }
    }

    private fun isValid(): Boolean {
        // Earlier errors are cleared first, so a field the user has corrected does not keep an old
        // message.
        viewDataBinding!!.etEmail.error = null
        viewDataBinding!!.etPassword.error = null

        // The checks stop at the first failure and focus that field. With both fields empty, only
        // the email error appears.
        if (isNullOrEmpty(viewDataBinding!!.etEmail.text.toString())) {
            viewDataBinding!!.etEmail.setError("Please enter email")
            viewDataBinding!!.etEmail.requestFocus()
            return false
        }
        if (!isEmail(viewDataBinding!!.etEmail.text.toString())) {
            viewDataBinding!!.etEmail.setError("Please enter valid email")
            viewDataBinding!!.etEmail.requestFocus()
            return false
        }

        if (isNullOrEmpty(viewDataBinding!!.etPassword.text.toString())) {
            viewDataBinding!!.etPassword.setError("Please enter password")
            viewDataBinding!!.etPassword.requestFocus()
            return false
        }
        return true
    }

    /**
     * A null task is only logged. A successful task with an account submits the social sign-in,
     * and an unsuccessful task shows the exception's message.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>?){
        try {
            if (completedTask == null){
                Log.e("TAG" , "Google Sign-In Task is null")
            }else if (completedTask.isSuccessful) {
                val account: GoogleSignInAccount? = completedTask.getResult(ApiException::class.java)
                if (account != null) {
                    // Runs in lifecycleScope, so the coroutine is cancelled if the fragment's
                    // lifecycle is destroyed before it runs.
                    lifecycleScope.launch{
                        val firstName = account.givenName
                        val lastName = account.familyName
                        val email = account.email
                        val socialId = account.id
                        performSocialLogin(firstName,lastName,email,socialId)
                        // Signing out of the Google client after the request is sent means the
                        // next button press shows the account chooser again. The app session then
                        // depends on the lvSocialSignin result, not on the Google session.
                        mGoogleSignInClient?.signOut()
                    }
                }
            } else {
                showToast(completedTask.exception?.message, requireActivity())
            }
        } catch (e: ApiException) {
            e.printStackTrace()
            showToast("ApiException:${e.statusCode}",requireActivity())
        } catch (e: NullPointerException) {
            e.printStackTrace()
            showToast("NullPointerException:${e.message}",requireActivity())
        }
    }

    private fun performSocialLogin(firstName: String?, lastName: String?, email: String?, socialId: String?) {
        try {
            loginViewModel.executeSocialSignIn(
                firstName, lastName, email,
                myPreferences.userFCMToken.toNonNullString(), socialId
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked. A cancelled Google sign-in still returns data, which becomes
        // an unsuccessful task, so handleSignInResult shows its error message.
        data?.let {
            try {
                when (requestCode) {
                    Constants.CODE_GOOGLE_LOGIN -> {
                        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                        handleSignInResult(task)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("TAG", "GOOGLE_ERROR: ${e.message}")
            }
        }
    }

    private fun setListerners() {

    }


}
