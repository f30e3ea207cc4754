/*
 * A bottom sheet that adds one radio button per fixed subject. Clicking a button hands that
 * subject to the fragment that showed the sheet, then closes the sheet.
 */
package com.alrovik.ui.feedback

import android.widget.RadioButton
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.FragmentFeedbackSubjectBinding
import com.alrovik.ui.base.BaseBottomSheetFragment
import dagger.hilt.android.AndroidEntryPoint

/** The feedback subjects to pick from; the pick goes back as fragment result "feedback_subject". */
@AndroidEntryPoint(BaseBottomSheetFragment::class)
class FeedbackSubject : Hilt_FeedbackSubject<FragmentFeedbackSubjectBinding, FeedbackViewModel>(), FeedbackNavigator {

    private val subjectViewModel: FeedbackViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.subjectViewModel

    override fun getLayoutId(): Int = R.layout.fragment_feedback_subject

    override fun getViewModel(): FeedbackViewModel {
        // viewModels() gives the sheet its own FeedbackViewModel instance, which only carries the
        // navigator here.
        subjectViewModel.setNavigator(this)
        return subjectViewModel
    }

    override fun setupUI() {
        for (subject in SUBJECTS) {
            // Buttons are added in SUBJECTS order, so the list order is the on-screen order.
            viewDataBinding!!.rgSubject.addView(RadioButton(requireContext()).apply {
                text = subject
                setOnClickListener {
                    // This result goes through the sheet's parent fragment manager, which is
                    // Feedback's childFragmentManager. The key and the "subject" bundle key must
                    // match Feedback.setupUI.
                    setFragmentResult("feedback_subject", bundleOf("subject" to subject))
                    dismiss()
                }
            })
        }
    }

    /**
     * The sheet makes no calls, so there is nothing to observe.
     */
    override fun setupObserver() {}

    companion object {
        val SUBJECTS = listOf("Suggestion", "Complaint", "Compliment", "App problem", "Other")
    }
}
