/*
 * Takes a "url" argument, parses it into a Uri and routes to a screen chosen from the Uri's host
 * and path segments, using the NavDirections factories in DeepLinkDirections. setupUI fills url
 * and data and then calls handleNavigation at once, so routing happens as soon as the UI is set
 * up. The "profile" links are checked against Application.isLoggedIn() and send a logged-out user
 * to login. Any exception thrown while routing is caught and ignored, and the fragment then stays
 * where it is. getViewModel registers this fragment as the view model's navigator before returning
 * it.
 */
package com.alrovik.ui.help

import android.net.Uri
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.FragmentDeeplinkProcessBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class DeepLink : Hilt_DeepLink<FragmentDeeplinkProcessBinding, HelpViewModel>(), HelpNavigator {

  /**
   * The view model is scoped to this fragment by viewModels() and reaches the base class only
   * through getViewModel.
   */
  private val deepViewModel: HelpViewModel by viewModels()
  /**
   * This is the parsed form of url, and it stays null when the argument is missing or empty.
   */
  var data: Uri? = null
  var url: String? = null

  override fun getBindingVariable(): Int {
    return BR.helpViewModel
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_deeplink_process
  }

  override fun getViewModel(): HelpViewModel {
    // Setting the navigator before returning means HelpNavigator callbacks from the view model
    // reach this fragment.
    deepViewModel.setNavigator(this)
    return deepViewModel
  }

  override fun setupUI() {
    // If there are no arguments, the safe call leaves url null.
    url = arguments?.getString("url")
    // Only a non-empty string is parsed. Otherwise data stays null, data!! in handleNavigation
    // throws, the catch swallows it, and no navigation happens.
    if (Validators.isNullOrEmpty(url) == false) {
      data = Uri.parse(url)
    }

    handleNavigation()
  }

  override fun setupObserver() {}

  private fun handleNavigation() {
    try {
      val host = data!!.host
      val pathSegments = data!!.pathSegments
      // Only the "profile" check uses the trimmed host
      val decodedURL = host?.trim { it <= ' ' }

      when {
        decodedURL.equals("profile", true) -> {

          if (Application.isLoggedIn()) {

            // With no path segments, a logged-in user goes to the profile root.
            if (pathSegments.size > 0) {
              val first: String = pathSegments.get(0)
              var second: String? = null
              if (pathSegments.size > 1) {
                second = pathSegments.get(1)
              }

              when {
                // A non-empty second segment is taken as the order id for the receipt screen.
                // Without one, the order history opens with isDineIn set to false.
                first.equals("orders", true) || first.equals("orderhistory", true) -> {
                  if (Validators.isNullOrEmpty(second) == false) {
                    findNavController()
                        .navigate(DeepLinkDirections.linkToOrderReciept(second.toString()))
                  } else {
                    findNavController().navigate(DeepLinkDirections.linkToOrderHistory(false))
                  }
                }
                first.equals("rewards", true) -> {
                  findNavController().navigate(DeepLinkDirections.linkToRewards())
                }
                // All three credit aliases lead to the same destination.
                first.equals("alrovik-credit", true) ||
                    first.equals("credits", true) ||
                    first.equals("alrovik-credits", true) -> {
                  findNavController().navigate(DeepLinkDirections.linkToCredits())
                }
                first.equals("wallet", true) -> {
                  findNavController().navigate(DeepLinkDirections.linkToWallet())
                }
                first.equals("edit", true) -> {
                  findNavController().navigate(DeepLinkDirections.linkToProfileEdit())
                }
                first.equals("addresses", true) || first.equals("address-book", true) -> {
                  findNavController().navigate(DeepLinkDirections.linkToAddressBook())
                }
                first.equals("reservations", true) || first.equals("reservation-history", true) -> {
                  findNavController().navigate(DeepLinkDirections.linkToReservationHistory())
                }
                // "restaurants" under the profile host leads to home, not to a profile screen.
                first.equals("restaurants", true) -> {
                  findNavController().navigate(DeepLinkDirections.linkToHome())
                }
                else -> {}
              }
            } else {
              findNavController().navigate(DeepLinkDirections.linkToProfile())
            }
          } else {
            // Every profile link, whatever its path, sends a logged-out user to login.
            findNavController().navigate(DeepLinkDirections.linkToLogin())
          }
        }
        // The settings and home branches compare the untrimmed host.
        host.equals("setting", true) || host.equals("settings", true) -> {

          if (pathSegments.size > 0) {
            val first: String = pathSegments.get(0)
            var second: String? = null
            if (pathSegments.size > 1) {
              second = pathSegments.get(1)
            }

            when {
              first.equals("feedback", true) -> {
                if (!Application.isLoggedIn()) {
                  findNavController().navigate(DeepLinkDirections.linkToLogin())
                }
              }
              // Notifications need a login. A logged-out user is sent to the login screen instead.
              first.equals("notifications", true) || first.equals("notification", true) -> {
                if (Application.isLoggedIn()) {
                  findNavController().navigate(DeepLinkDirections.linkToNotification())
                } else {
                  findNavController().navigate(DeepLinkDirections.linkToLogin())
                }
              }
              first.equals("contact-us", true) || first.equals("contactus", true) -> {}
              else -> {}
            }
          } else {
              // With no path segments, the settings screen opens.
              findNavController().navigate(DeepLinkDirections.linkToSettings())
          }
        }
        host.equals("home", true) -> {

          if (pathSegments.size > 0) {
            val first: String = pathSegments.get(0)
            var second: String? = null
            if (pathSegments.size > 1) {
              second = pathSegments.get(1)
            }

            when {
              // This branch only navigates when a second segment is present. Its value is not
              // passed on, so the plain home destination opens.
              first.equals("restaurants", true) -> {
                if (Validators.isNullOrEmpty(second) == false) {
                  findNavController().navigate(DeepLinkDirections.linkToHome())
                }
              }
              else -> {}
            }
          } else {
            // A bare "home" host opens home with isFromRecorder set to false.
            findNavController().navigate(DeepLinkDirections.linkToHome())
          }
        }
        else -> {}
      }
    } catch (ex: Exception) {}
  }
}
