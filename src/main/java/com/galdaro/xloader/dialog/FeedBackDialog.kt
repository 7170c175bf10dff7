/*
 * Shows a fixed-width feedback dialog where the user toggles one or more reason rows and types a
 * message, then sends both as an email. onCreate sizes the window and calls initView, which adds
 * one row per FeedBackRes constant and wires the listeners. Each toggle or text edit calls
 * canSubmit to recolor the submit button, and the submit handler repeats the same check before it
 * builds the mail body. Calling show(url) stores an optional URL that is added to the end of that
 * body.
 */
package com.galdaro.xloader.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.children
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xloader.R
import com.galdaro.xloader.databinding.DialogFeedbackBinding
import com.galdaro.xloader.feedBackEmail
import com.galdaro.xloader.util.DisplayUtil

class FeedBackDialog(context: Context)  : Dialog(context){
    lateinit var  binding:DialogFeedbackBinding
    /**
     * Added as the last line of the mail body. It is set by show(url) and not cleared by
     * clearData, so a plain show() reuses the last value.
     */
    var unloadUrl:String?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogFeedbackBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        val attr = window?.attributes
        // The width is fixed at 331dp converted to pixels for this device, and the height follows
        // the content. The changed attributes apply only when they are assigned back two lines
        // below.
        attr?.width = DisplayUtil.dip2px(context, 331f)
        attr?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = attr
        // A transparent window background leaves only the inflated layout's own drawing visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        initView()
        setCanceledOnTouchOutside(true)
    }

    private fun initView(){
        FeedBackRes.values().forEachIndexed { index, feedBackRes ->
            val row = LayoutInflater.from(context)
                .inflate(R.layout.item_rb, binding.llGroup, false)
            row.findViewById<TextView>(R.id.tvName).setText(feedBackRes.id)
            // The row id equals its position. The submit handler and canSubmit map each child
            // index back to FeedBackRes.values()[index], so the rows must stay in enum order.
            row.id = index
            binding.llGroup.addView(row)
        }

        binding.llGroup.children.forEach {

            it.setOnClickListener { _ ->
                it.isSelected = !it.isSelected
                canSubmit()
            }
        }
        binding.editText.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit so the button color follows the current text.
                canSubmit()
            }
        })
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.tvSubmit.setOnClickListener {
            val content = binding.editText.text.trim().toString()
            var rbChecked = ""
            // Adds one line for each selected reason. For example, selecting the first and last
            // rows gives the brower_error text, a newline, the other text and a newline.
            binding.llGroup.children.forEachIndexed { index, view ->
                if (view.isSelected){
                    rbChecked+="${context.getString(FeedBackRes.values()[index].id)}\n"
                }
            }
            // A tap does nothing unless both the trimmed text and the reason list pass
            // TextUtil.isValidate. canSubmit only recolors the button and never blocks the click.
            if (TextUtil.isValidate(content)&&TextUtil.isValidate(rbChecked)){
                val detail = "${Build.BRAND}\t${Build.MODEL}\t\t${Build.VERSION.RELEASE}"
                // The body holds an app id and version line, a device line, a blank line, the
                // reason lines, one more newline and the message. The URL follows on its own line
                // only when unloadUrl is set.
                val body =  if (unloadUrl==null){
                    "com.galdaro.xloader\t1.1.2\n" +
                            "$detail\n\n" +
                            "$rbChecked\n" +
                            "$content"
                }else{
                    "com.galdaro.xloader\t1.1.2\n" +
                            "$detail\n\n" +
                            "$rbChecked\n" +
                            "$content\n" +
                            "$unloadUrl"
                }
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "message/rfc822"
                    // Targets one specific mail app. If that app is not installed, startActivity
                    // throws ActivityNotFoundException and the catch below retries without a
                    // package.
                    intent.setPackage("com.google.android.gm")
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(feedBackEmail))
                    intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback))
                    intent.putExtra(Intent.EXTRA_TEXT,body)
                    context.startActivity(intent)
                    dismiss()
                    // Selections and text are cleared only after a mail activity has started, so a
                    // failed send keeps the user's input.
                    clearData()
                }catch (e:Exception){
                    e.printStackTrace()
                    // Gmail not available: let any mail app handle it
                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "message/rfc822"
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(feedBackEmail))
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback))
                        intent.putExtra(Intent.EXTRA_TEXT,body)
                        context.startActivity(intent)
                        dismiss()
                        clearData()
                    }catch (e: Exception){
                        e.printStackTrace()
                        // Reached only when no activity accepts the intent. The dialog stays open
                        // and keeps its input.
                        Toast.makeText(context,context.getString(R.string.no_email_app),Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Unselects every row and empties the text, but leaves unloadUrl as it is.
     */
    fun clearData(){
        binding.llGroup.children.forEach {
            it.isSelected = false
        }
        binding.editText.setText("")
    }
    /**
     * Repeats the submit handler's validation. It sets the button text to opaque white when that
     * check would pass, or to white with 0x88 alpha otherwise.
     */
    fun canSubmit(){
        val content = binding.editText.text.trim().toString()
        var rbChecked = ""
        binding.llGroup.children.forEachIndexed { index, view ->
            if (view.isSelected){
                rbChecked+="${context.getString(FeedBackRes.values()[index].id)}\n"
            }
        }
        if (TextUtil.isValidate(content)&&TextUtil.isValidate(rbChecked)){
            binding.tvSubmit.setTextColor(Color.parseColor("#ffffffff"))
        }else{
            binding.tvSubmit.setTextColor(Color.parseColor("#88ffffff"))
        }
    }

    fun show(url:String?=null){
        // Also replaces any URL left from an earlier call, including with null.
        unloadUrl = url
        show()
    }
}
