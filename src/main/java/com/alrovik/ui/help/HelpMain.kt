/*
 * setupUI starts both loads and setupObserver renders their results. The FAQ response becomes a
 * plain list of TextViews: a bold category name followed by its questions. A successful unread
 * count goes out as a local broadcast. The chat count is requested only when preferences hold a
 * stored user.
 */
package com.alrovik.ui.help

import android.content.Intent
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.Constants
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentHelpMainBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * FAQ topics with their questions (a question opens its answer), an entry to the support chat,
 * and the unread support-chat count handed to MainActivity's settings badge.
 */
@AndroidEntryPoint(BaseFragment::class)
class HelpMain : Hilt_HelpMain<FragmentHelpMainBinding, HelpViewModel>(), HelpNavigator {

    private val helpViewModel: HelpViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.helpViewModel

    override fun getLayoutId(): Int = R.layout.fragment_help_main

    override fun getViewModel(): HelpViewModel {
        helpViewModel.setNavigator(this)
        return helpViewModel
    }

    override fun setupUI() {
        viewDataBinding!!.tvChat.setOnClickListener {
            // Logged-out users are sent to login instead of the chat.
            findNavController().navigate(if (Application.isLoggedIn()) R.id.alrovik_chat else R.id.login)
        }
        helpViewModel.executeGetHelpCategories()
        // With no stored user there is no count request, so no broadcast is sent.
        myPreferences.loggedInUserDetails?.let {
            helpViewModel.executeGetAllChatCount(it.id.toString(), Application.RESTAURANT_ID.toString())
        }
    }

    override fun setupObserver() {
        helpViewModel.lvGetHelpCategories.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    val list = viewDataBinding!!.llCategories
                    // Cleared first so each delivered result replaces the rows instead of adding
                    // to them.
                    list.removeAllViews()
                    for (category in it.data!!) {
                        list.addView(row(category.name).apply { setTypeface(null, Typeface.BOLD) })
                        for (faq in category.faqs) {
                            list.addView(row(faq.question).apply {
                                setOnClickListener {
                                    // The answer screen gets the question and answer text as the
                                    // "question" and "answer" arguments.
                                    findNavController().navigate(R.id.faq_question,
                                        bundleOf("question" to faq.question, "answer" to faq.answer))
                                }
                            })
                        }
                    }
                }
                // LOADING is ignored, so no progress is shown for the FAQ load.
                Status.ERROR -> showToast(it.message, requireActivity())
                else -> {}
            }
        }
        helpViewModel.lvGetAllChatCount.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                // Receivers of Constants.CHAT_COUNT_UPDATE read the number from the "count" extra.
                // A failed count request sends nothing.
                LocalBroadcastManager.getInstance(requireContext())
                    .sendBroadcast(Intent(Constants.CHAT_COUNT_UPDATE).putExtra("count", it.data!!.count))
            }
        }
    }

    private fun row(text: String?) = TextView(requireContext()).apply {
        this.text = text
        // 16dp converted to pixels, for example 48px at density 3.0. Top and bottom get half of
        // that, 24px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
    }
}
