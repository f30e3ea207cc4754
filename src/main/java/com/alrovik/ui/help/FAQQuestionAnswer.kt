/*
 * Shows an FAQ answer in a bottom sheet, rendering the "answer" argument as HTML.
 * BetterLinkMovementMethod intercepts taps on links inside the answer. A link equal, ignoring
 * case, to the single hard-coded URL opens in an external viewer and closes the sheet. Every other
 * link is passed as a url argument to the DeepLink screen, which routes on its host.
 */
package com.alrovik.ui.help

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.FragmentQuestionAnswerBinding
import com.alrovik.ui.base.BaseBottomSheetFragment
import dagger.hilt.android.AndroidEntryPoint
import me.saket.bettermovementmethod.BetterLinkMovementMethod

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class FAQQuestionAnswer :
    Hilt_FAQQuestionAnswer<FragmentQuestionAnswerBinding, HelpViewModel>(), HelpNavigator {

  private val faqViewModel: HelpViewModel by viewModels()
  private var question: String? = null
  private var answer: String? = null

  override fun getBindingVariable(): Int {
    return BR.helpViewModel
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_question_answer
  }

  override fun getViewModel(): HelpViewModel {
    faqViewModel.setNavigator(this)
    return faqViewModel
  }

  override fun setupUI() {
    // requireArguments() throws if the sheet was opened without arguments.
    question = requireArguments().getString("question")
    answer = requireArguments().getString("answer")

    // FROM_HTML_MODE_COMPACT only exists from API 24 (N). Older devices use the single-argument
    // fromHtml.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      viewDataBinding!!.tvAnswer.setText(Html.fromHtml(answer, Html.FROM_HTML_MODE_COMPACT))
    } else {
      viewDataBinding!!.tvAnswer.setText(Html.fromHtml(answer))
    }

    // linkifyHtml installs the movement method on tvAnswer and returns it, so the click listeners
    // can be chained.
    BetterLinkMovementMethod.linkifyHtml(viewDataBinding!!.tvAnswer)
        .setOnLinkClickListener { _: TextView?, url: String ->
          if (url.equals("http://www.google.com", true)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
            dismiss()
          } else {
            try {
              // Navigation errors, such as a missing action from the current destination, are
              // swallowed, and the sheet stays open.
              findNavController()
                  .navigate(FAQQuestionAnswerDirections.actionFaqQuestionToDeepLink(url))
            } catch (ex: Exception) {}
          }
          // Returning true marks the click as handled. The long-click listener likewise consumes
          // long presses without doing anything.
          true
        }
        .setOnLinkLongClickListener { _: TextView?, _: String? -> true }
  }

  override fun setupObserver() {}
}
