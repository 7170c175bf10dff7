package com.galdaro.xloader

import com.galdaro.xloader.activity.HelpTipActivity
import com.galdaro.xloader.activity.SplashShowActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class StartTest : AppTest() {
    @Test
    fun splashMovesOnToHelpOnFirstStart() {
        val splash = Robolectric.buildActivity(SplashShowActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(HelpTipActivity::class.java.name, next.component?.className)
    }
}
