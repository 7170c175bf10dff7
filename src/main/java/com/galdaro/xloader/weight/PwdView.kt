/*
 * A four-digit code entry view: it inflates a layout holding ten digit keys, four indicator images
 * and a delete button, and wires the keys to append digits to pwd. Every assignment to pwd goes
 * through its setter, which calls notifyIvChange to mark filled indicators and show or hide the
 * delete button. Callers set finishInput to receive the code once it reaches four digits.
 */
package com.galdaro.xloader.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galdaro.baselib.util.TextUtil
import com.galdaro.xloader.R

class PwdView : LinearLayout {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * The position in this list is the digit a key appends, so the add order in initView fixes the
     * mapping; tvZreo, added last, appends 9.
     */
    val numViews = mutableListOf<View>()
    /**
     * One indicator per entered digit, in entry order.
     */
    val ivViews = mutableListOf<View>()
    lateinit var ivDelete: ImageView

    /**
     * The initializer sets the backing field directly, so notifyIvChange does not run before
     * ivDelete is assigned in initView.
     */
    var pwd: String = ""
        set(value) {
            field = value
            notifyIvChange()
        }

    var finishInput: ((String) -> Unit)? = null

    fun initView() {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_pwd, this, true).run {
            val tvOne = findViewById<TextView>(R.id.tv_num_0)
            val tvTwo = findViewById<TextView>(R.id.tv_num_1)
            val tvThree = findViewById<TextView>(R.id.tv_num_2)
            val tvFour = findViewById<TextView>(R.id.tv_num_3)
            val tvFive = findViewById<TextView>(R.id.tv_num_4)
            val tvSix = findViewById<TextView>(R.id.tv_num_5)
            val tvSeven = findViewById<TextView>(R.id.tv_num_6)
            val tvEight = findViewById<TextView>(R.id.tv_num_7)
            val tvNine = findViewById<TextView>(R.id.tv_num_8)
            val tvZreo = findViewById<TextView>(R.id.tv_num_9)
            val iv0 = findViewById<ImageView>(R.id.iv0)
            val iv1 = findViewById<ImageView>(R.id.iv1)
            val iv2 = findViewById<ImageView>(R.id.iv2)
            val iv3 = findViewById<ImageView>(R.id.iv3)
            ivViews.add(iv0)
            ivViews.add(iv1)
            ivViews.add(iv2)
            ivViews.add(iv3)
            ivDelete = findViewById(R.id.ivDelete)
            numViews.add(tvOne)
            numViews.add(tvTwo)
            numViews.add(tvThree)
            numViews.add(tvFour)
            numViews.add(tvFive)
            numViews.add(tvSix)
            numViews.add(tvSeven)
            numViews.add(tvEight)
            numViews.add(tvNine)
            numViews.add(tvZreo)
            // Each key appends its index as a digit; the callback fires once four digits are entered
            numViews.forEachIndexed { i, view ->
                view.setOnClickListener {
                    if (pwd.length < 4) {
                        pwd = pwd + i
                    }
                    // This is checked after the append, so a tap on a full four-digit code appends
                    // nothing but invokes finishInput again with the same value.
                    if (pwd.length == 4) {
                        finishInput?.invoke(pwd)
                    }
                }
            }
            ivDelete.setOnClickListener {
                // Clears the whole entry rather than the last digit.
                pwd = ""
            }
        }
    }

    fun notifyIvChange() {
        val length = pwd.length
        // For example, pwd "12" has length 2, so iv0 and iv1 are selected and iv2 and iv3 are not.
        ivViews.forEachIndexed { i, view ->
            view.isSelected = i < length
        }
        if (TextUtil.isValidate(pwd)){
            ivDelete.visibility = View.VISIBLE
        }else {
            ivDelete.visibility = View.GONE
        }
    }
}
