/*
 * Guards FilePrivateActivity behind a password entered on a ViewPager. With a stored password,
 * only the entry page is kept, and a matching entry opens the private screen. Without one, a
 * second page asks for the password again, and matching entries are saved through PasswordVM
 * before the same screen opens. Both PwdView finishInput callbacks share firstPwd. The back button
 * steps the pager back one page before it closes the activity.
 */
package com.galdaro.xloader.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.viewpager.widget.PagerAdapter
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xloader.R
import com.galdaro.xloader.base.BaseActivity
import com.galdaro.xloader.databinding.ActivityPwdBinding
import com.galdaro.xloader.util.DisplayUtil
import com.galdaro.xloader.weight.PwdView

class PasswordActivity : BaseActivity<ActivityPwdBinding>() {

    /**
     * Page 0 is entry and page 1 is confirmation. The list is mutable so initView can drop the
     * confirmation page.
     */
    val viewIds = mutableListOf(R.layout.vp_item_pwd_1, R.layout.vp_item_pwd_2)
    
    val vm: PasswordVM by viewModels()
    override fun setDefaultBinding() = ActivityPwdBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        DisplayUtil.dip2px(this, 10f)
        val width = resources.displayMetrics
            .widthPixels
        val viewSize = DisplayUtil.dip2px(this, 270f)
        val stored = vm.getPwd()
        if (TextUtil.isValidate(stored)) {
            // With a stored password only one page remains, so list[1] must not be used. The later
            // isValidate check on stored guards that access.
            viewIds.removeAt(1)
        }
        // Each view is inflated once and reused, so instantiateItem always hands back the same
        // object and isViewFromObject can compare by identity.
        val list = viewIds.map {
            layoutInflater.inflate(it, null)
        }
        val adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return list.size
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(list[position])
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(list[position])
                return list[position]
            }

            override fun isViewFromObject(view: View, item: Any): Boolean {
                return view === item
            }

        }
        binding.vp.adapter = adapter
        //第一次输入的密码
        var firstPwd: String = ""
        // firstPwd is captured by both callbacks: it is set here and compared against the
        // confirmation page's input.
        list[0].findViewById<PwdView>(R.id.pwd).finishInput = {
            firstPwd = it.toString()
            if (TextUtil.isValidate(stored)) {
                if (firstPwd == stored) {
                    startActivity(Intent(this, FilePrivateActivity::class.java))
                    finish()
                } else {
                    Toast.makeText(this, getString(R.string.pwd_error), Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                // With no stored password, the first entry only moves the pager to the
                // confirmation page.
                binding.vp.currentItem = 1
            }
        }
        if (!TextUtil.isValidate(stored)) {
            list[1].findViewById<PwdView>(R.id.pwd1).finishInput = {
                if (firstPwd == it.toString()) {
                    vm.setPwd(firstPwd)
                    startActivity(Intent(this, FilePrivateActivity::class.java))
                    finish()
                } else {
                    Toast.makeText(this, getString(R.string.pwd_not_only), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
        // On page 1, back returns to the entry page; on page 0 it closes the activity.
        binding.ivBack.setOnClickListener { if (binding.vp.currentItem != 0) binding.vp.currentItem -= 1 else finish() }
    }
}
