package com.alrovik.ui.help

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

/** From an FAQ answer to the deep-link screen, which reads the link from "url". */
class FAQQuestionAnswerDirections private constructor() {
  private data class ActionFaqQuestionToDeepLink(val url: String) : NavDirections {
    override val actionId: Int = R.id.action_faq_question_to_deep_link

    override val arguments: Bundle
      get() = Bundle().apply { putString("url", url) }
  }

  companion object {
    fun actionFaqQuestionToDeepLink(url: String): NavDirections = ActionFaqQuestionToDeepLink(url)
  }
}
