/*
 * Feedback click callbacks; empty default bodies let FeedbackSubject skip both.
 */
package com.alrovik.ui.feedback

interface FeedbackNavigator {
    fun subjectClick() {}
    fun sendClick() {}
}
