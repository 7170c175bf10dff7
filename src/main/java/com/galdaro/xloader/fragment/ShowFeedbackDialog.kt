/*
 * Opens the fragment's feedback dialog for the page currently shown.
 */
package com.galdaro.xloader.fragment

class ShowFeedbackDialog(private val fragment:WebViewFragment):() -> Unit{
    override fun invoke() {
        fragment.feedbackDialog.show(fragment.currentPageUrl)
    }
}
