/*
 * Collects a subject and a message and sends them as feedback for the stored user. The subject
 * comes back from the FeedbackSubject bottom sheet as a child fragment result under
 * "feedback_subject". The send goes through FeedbackViewModel.executeSendFeedback. setupObserver
 * follows lvSendFeedback to show a progress dialog, then either leaves the screen or toasts the
 * error.
 */
package com.alrovik.ui.feedback

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentFeedbackBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators.isNullOrEmpty
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/** App feedback: pick a subject, write a message, send it; both are required. */
@AndroidEntryPoint(BaseFragment::class)
class Feedback : Hilt_Feedback<FragmentFeedbackBinding, FeedbackViewModel>(), FeedbackNavigator {

    private val feedbackViewModel: FeedbackViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.feedbackViewModel

    override fun getLayoutId(): Int = R.layout.fragment_feedback

    /**
     * Sets this fragment as the view model's navigator each time the base class asks for the view
     * model, so subjectClick and sendClick reach this screen.
     */
    override fun getViewModel(): FeedbackViewModel {
        feedbackViewModel.setNavigator(this)
        return feedbackViewModel
    }

    override fun setupUI() {
        // The listener is on childFragmentManager because subjectClick shows the sheet there, so
        // the sheet's result lands in this manager. The listener is tied to viewLifecycleOwner, so
        // it goes away with the view.
        childFragmentManager.setFragmentResultListener("feedback_subject", viewLifecycleOwner) { _, result ->
            viewDataBinding!!.tvSubject.text = result.getString("subject")
            // Clears the "Please choose a subject" error that sendClick may have set.
            viewDataBinding!!.tvSubject.error = null
        }
    }

    override fun setupObserver() {
        feedbackViewModel.lvSendFeedback.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    showToast("Thank you for your feedback", requireActivity())
                    // On success the screen pops itself off the back stack.
                    findNavController().popBackStack()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
    }

    override fun subjectClick() {
        FeedbackSubject().show(childFragmentManager, "feedback_subject")
    }

    /**
     * The subject is checked first, so with both fields empty only the subject error shows.
     */
    override fun sendClick() {
        val subject = viewDataBinding!!.tvSubject.text.toString()
        // Trimmed, so a message of only spaces becomes empty text before the check.
        val message = viewDataBinding!!.etMessage.text.toString().trim()
        if (isNullOrEmpty(subject)) {
            viewDataBinding!!.tvSubject.error = "Please choose a subject"
        } else if (isNullOrEmpty(message)) {
            viewDataBinding!!.etMessage.error = "Please enter your message"
        } else {
            // This step needs a stored logged-in user, because the !! throws when there is none.
            feedbackViewModel.executeSendFeedback(myPreferences.loggedInUserDetails!!.id.toString(), subject, message)
        }
    }
}
