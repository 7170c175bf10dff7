/*
 * Lists every SearchEngine value as a selectable row, saves the tapped one through
 * SearchEngineConfig.changeEngine, then closes. Rows are built once, when onCreate calls initView,
 * by inflating item_rb into llGroup. The row matching SearchEngineConfig.default starts selected.
 * Each row's view id carries its enum position, which the shared click handler turns back into the
 * engine.
 */
package com.galdaro.xloader.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.children
import com.galdaro.xloader.R
import com.galdaro.xloader.SearchEngine
import com.galdaro.xloader.SearchEngineConfig
import com.galdaro.xloader.databinding.DialogSearchEngineSettingBinding
import com.galdaro.xloader.util.DisplayUtil

/**
 * 搜索引擎选择
 */
class SearchEngineDialog(mContext: Context) : Dialog(mContext) {
    lateinit var binding: DialogSearchEngineSettingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogSearchEngineSettingBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        val params = window?.attributes
        params?.width = DisplayUtil.dip2px(context, 331f)
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        initView()
        setCanceledOnTouchOutside(true)
    }

    private fun initView() {
        val searchEngines = SearchEngine.values()
        searchEngines.forEachIndexed { index, searchEngine ->
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_rb, binding.llGroup, false)
            view.findViewById<TextView>(R.id.tvName).text = searchEngine.title
            val config = SearchEngineConfig.default
            // The stored default is compared with each engine in turn, so only its row starts
            // selected.
            if (config == searchEngine) {
                view.isSelected = true
            }
            // 视图 id 即引擎在枚举中的下标
            view.id = index
            binding.llGroup.addView(view)
        }
        binding.llGroup.children.forEach {
            // Clears the selected state on every row before marking the tapped one, so at most one
            // row appears selected.
            it.setOnClickListener { view ->
                binding.llGroup.children.forEach { childItem ->
                    childItem.isSelected = false
                }
                view.isSelected = true
                // This works only while llGroup holds just the rows added above and the enum order
                // is unchanged. For example, the third row has id 2, so values()[2] is chosen.
                SearchEngineConfig.changeEngine(SearchEngine.values()[view.id])
                dismiss()
            }
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }
}
