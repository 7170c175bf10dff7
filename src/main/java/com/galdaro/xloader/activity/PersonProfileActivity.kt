/*
 * Lets the user pick one of ten built-in avatar images and a nickname, then saves both to the
 * server and the local user record. The index selectImage ties the parts together: the grid
 * adapter highlights it, changeHead shows it in the large preview, and editPersonProfile sends it
 * as profilePhoto. initView seeds that index and the name from UserInfo, and changes the tip and
 * button text depending on whether the screen was opened from settings. A flag blocks repeat
 * submits until the request's success or error callback runs, and onDestroy disposes of the
 * pending request.
 */
package com.galdaro.xloader.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xlib.DefaultHttpClient
import com.galdaro.xlib.UserBean
import com.galdaro.xlib.ioThread
import com.galdaro.xloader.R
import com.galdaro.xloader.UserInfo
import com.galdaro.xloader.base.BaseActivity
import com.galdaro.xloader.databinding.ActivityPersonProfileBinding
import io.reactivex.disposables.Disposable

/**
 * Avatar drawables in display order; a position in this list is the avatar id stored as
 * profilePhoto, so reordering entries changes which image an existing id shows.
 */
val resIds = mutableListOf<Int>(
    R.drawable.img_head_1,
    R.drawable.img_head_2,
    R.drawable.img_head_3,
    R.drawable.img_head_4,
    R.drawable.img_head_5,
    R.drawable.img_head_6,
    R.drawable.img_head_7,
    R.drawable.img_head_8,
    R.drawable.img_head_9,
    R.drawable.img_head_10
)

class PersonProfileActivity : BaseActivity<ActivityPersonProfileBinding>() {

    override fun setDefaultBinding(): ActivityPersonProfileBinding {
        return ActivityPersonProfileBinding.inflate(layoutInflater)
    }

    lateinit var userDispose: Disposable
    // True while an edit request is in flight; it is cleared in both the success and the error
    // callback.
    var flag = false

    // Index into resIds of the chosen avatar, read by the adapter, by changeHead and by the
    // request; it starts at the first image.
    var selectImage = 0
    override fun initView(savedInstanceState: Bundle?) {

        binding.ivBack.setOnClickListener { finish() }
        binding.btCreate.setOnClickListener { editPersonProfile() }
        val adapter = object : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_head, resIds) {
            override fun convert(holder: BaseViewHolder, item: Int) {
                val iv = holder.getView<ImageView>(R.id.iv)
                iv.setImageResource(item)
                // Highlights only the row at the chosen position; the else branch clears any
                // background left over from a recycled view holder.
                when (selectImage == holder.absoluteAdapterPosition) {
                    true -> iv.setBackgroundResource(R.drawable.bg_head_shape_selected)
                    false -> iv.setBackground(ColorDrawable(Color.TRANSPARENT))
                }
                iv.setOnClickListener {
                    selectImage = holder.absoluteAdapterPosition
                    // Rebinds every row so that the previous selection loses its highlight.
                    notifyDataSetChanged()
                    changeHead()
                }
            }
        }
        binding.rv.adapter = adapter
        val userInfo = UserInfo.userInfo
        // profilePhoto holds the index as text, so "3" selects img_head_4; text that does not
        // parse, such as "abc", falls back to 1, which is the second image. With no stored photo
        // the index stays 0.
        userInfo?.profilePhoto?.let {
            try {
                selectImage =  it.toInt()
            } catch (_: Exception) {
                selectImage = 1
            }
        }
        // When isSetting is true, an existing profile is being edited from settings: the agreement
        // tip is hidden and the button reads finish instead of create account.
        if (intent.getBooleanExtra("isSetting", false)) {
            binding.tvTip.visibility = View.INVISIBLE
            binding.btCreate.setText(R.string.finish_helper)
        } else {
            binding.tvTip.visibility = View.VISIBLE
            binding.btCreate.setText(R.string.create_account)
        }
        binding.tvTip.let {
            showAgreeMent(it)
        }

        changeHead()
        binding.edName.setText(UserInfo.userInfo?.nickName)
    }

    // Appends the policy string and the user agreement string after the click_agree prefix, each
    // wrapped in its own clickable span that opens the matching page in WebActivity.
    fun showAgreeMent(textView: TextView) {
        val clickTerms = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(this@PersonProfileActivity, "https://app.example/terms.html")
            }

            // The super call keeps the default link styling, such as the underline, and only the
            // colour is forced to white.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(Color.WHITE)
            }
        }
        val clickPolicy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(this@PersonProfileActivity, "https://app.example/privacy-policy.html")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(Color.WHITE)
            }
        }

        val policy = getString(R.string.policy_str)
        val userAgree = getString(R.string.user_agree_str)
        val and = getString(R.string.and_str)
        val string = getString(R.string.click_agree)
        val builder = SpannableStringBuilder(string)
        val policySpanned = SpannableString(policy)
        policySpanned.setSpan(clickPolicy, 0, policy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val userAgreeSpanned = SpannableString(userAgree)
        userAgreeSpanned.setSpan(clickTerms, 0, userAgree.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(policySpanned).append(and).append(userAgreeSpanned)
        val span = SpannableString.valueOf(builder)
        textView.text = span
        // Without LinkMovementMethod the spans are drawn, but taps never reach onClick.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun changeHead() {
        binding.iv.setImageResource(resIds[selectImage])
    }

    override fun onDestroy() {
        super.onDestroy()
        // userDispose is assigned only once a submit reaches the request, so this check avoids an
        // UninitializedPropertyAccessException.
        if (::userDispose.isInitialized) userDispose.dispose()
    }

    fun editPersonProfile() {
        val name = binding.edName.text.toString()
        // An invalid name returns silently and leaves flag false.
        if (!TextUtil.isValidate(name)) return
        if (flag) return
        flag = true
        val userId = UserInfo.userInfo?.id
        // The !! operators throw if no user or id is stored, so this screen expects
        // UserInfo.userInfo to hold an id.
        val map = mapOf( "id" to userId!!, "nickName" to name, "profilePhoto" to selectImage)
        val bean = UserBean(userId!!, name, selectImage.toString())
        // 后台执行 网络请求并修改图片头像
        userDispose = DefaultHttpClient.instance.api().editUser(map)
            .ioThread()
            .subscribe({ resp ->
                if (resp.success) {
                    // The local record is updated only after the server accepts the change, and
                    // then the screen closes.
                    UserInfo.saveUserInfo(bean)
                    finish()
                } else {
                    Toast.makeText(this , resp.message , Toast.LENGTH_SHORT).show()
                }
                flag = false
            } , {
                 Toast.makeText(this , it.message , Toast.LENGTH_SHORT).show()
                flag = false
            })
    }
}
