package com.galdaro.xloader.fragment

import com.galdaro.xloader.bean.local.VideoInfoBean
import com.galdaro.xloader.service.VideoDownloadService
import com.galdaro.xloader.util.NetworkUtils

class LauncherVideoCallback (private val fragment: WebViewFragment):(VideoInfoBean) -> Unit{
    override fun invoke(video: VideoInfoBean) {

        // Starts at once on Wi-Fi or when Wi-Fi-only is off; otherwise the dialog decides: continue
        // (false) starts it now, wait (true) only adds it, with the extra true flag, for Wi-Fi.
        if(NetworkUtils.isWifi(fragment.requireContext())){
            VideoDownloadService.startActionDownLoad(fragment.requireContext(),video)
        }else{

            if(fragment.vm.onlyWifi) {
                fragment.wifiDialog.show {

                    if (!it) {
                        VideoDownloadService.startActionDownLoad(fragment.requireContext(), video)
                    } else {
                        VideoDownloadService.startActionDownLoad(fragment.requireContext(), video, true)
                    }
                }
            }else{
                VideoDownloadService.startActionDownLoad(fragment.requireContext(), video)
            }
        }
    }

}
