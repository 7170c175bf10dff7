/*
 * Settings screen that forwards each control to SettingVM. Rows clear history or cookies, and
 * switches read their starting state from the view model and write changes back. Two dialogs pick
 * the search engine and the language. The engine label is read again from SearchEngineConfig when
 * its dialog closes, while the language label follows vm.languageStr once obtainCurrentLanguage is
 * called. An ad banner from AdFactory fills flAd and is stopped in onDestroy.
 */
package com.galdaro.xloader.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.galdaro.xloader.AD_BANNER_SETTING
import com.galdaro.xloader.SearchEngineConfig
import com.galdaro.xloader.base.BaseActivity
import com.galdaro.xloader.databinding.ActivitySettingBinding
import com.galdaro.xloader.dialog.LanguageDialog
import com.galdaro.xloader.dialog.SearchEngineDialog
import com.galdaro.xloader.downloadpath2
import com.galdaro.xloader.util.AdFactory
import com.galdaro.xloader.util.IAdTool

class SettingActivity : BaseActivity<ActivitySettingBinding>() {
    override fun setDefaultBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    val vm by viewModels<SettingVM>()

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.llClearHistory.setOnClickListener {
            vm.clearHistory()
        }

        binding.llClearCookie.setOnClickListener {
            vm.removeCookie()
        }

        binding.llSearchEngine.setOnClickListener {
            searchEngineDialog.show()
        }
        // Touching searchEngineDialog here creates the lazy dialog during initView; the listener
        // refreshes the label from whatever default the dialog left.
        searchEngineDialog.setOnDismissListener {
            binding.tvEngine.setText(SearchEngineConfig.default.title)
        }
        binding.tvEngine.setText(SearchEngineConfig.default.title)


        binding.llLanguage.setOnClickListener {
            languageDialog.show()
        }

        // Registering the observer before obtainCurrentLanguage means the label updates whenever
        // that call publishes a value.
        vm.languageStr.observe(this) {
            binding.tvLanguage.setText(it)
        }
        vm.obtainCurrentLanguage(this)

        // Each switch gets its initial state before its listener is attached, so setting isChecked
        // does not write back to the view model.
        binding.swAd.isChecked = vm.isAdblock
        binding.swAd.setOnCheckedChangeListener { _ , b ->  vm.isAdblock = b }
        binding.swWifiDownload.isChecked = vm.isOnlyWifiDownload
        binding.swWifiDownload.setOnCheckedChangeListener { _ , b -> vm.isOnlyWifiDownload = b }
        binding.swNoTrace.isChecked = vm.isNoTrace
        binding.swNoTrace.setOnCheckedChangeListener { _, b ->  vm.isNoTrace = b }
        binding.swDanmu.isChecked = vm.isOpenDanmu
        binding.swDanmu.setOnCheckedChangeListener { _ , b ->  vm.setDanmu(b) }

        binding.tvDownloadPath.text = downloadpath2

        // ad is assigned here, before the banner is created, and onDestroy relies on it being set
        // in order to stop the banner.
        ad = AdFactory.createAdTools()
        val flAd = binding.flAd
        flAd.let {
            ad.createBanner(this, it, AD_BANNER_SETTING)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ad.onStopBanner()
    }

    lateinit var ad: IAdTool

    private val searchEngineDialog by lazy { SearchEngineDialog(this) }
    /**
     * Built only on the first tap of the language row.
     */
    private val languageDialog by lazy { LanguageDialog(this) }
}
