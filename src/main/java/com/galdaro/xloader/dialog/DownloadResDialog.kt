package com.galdaro.xloader.dialog

import com.galdaro.xloader.util.RoomUtil

/**
 * The query runs on first access only, and that result is kept afterwards.
 */
val showFileNames by lazy {
    RoomUtil.db.videoTaskDao().getAllShowFileName()
}
