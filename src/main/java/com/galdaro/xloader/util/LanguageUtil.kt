/*
 * Switches the locale that the app's resources resolve in, then restarts into a given activity so
 * its screens are rebuilt with the new strings. Both app-wide switches pass the application
 * context to setLocale and then call restart. The change lives only in the process's default
 * Locale and in the resources configuration.
 */
package com.galdaro.xloader.util

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

object LanguageUtil {
    /**
     * Language tag to the language's own name, in the order the language dialog lists them. Each
     * tag but English has its res/values-<tag>/strings.xml.
     */
    val languageListStr: Map<String, String> = linkedMapOf(
        "en" to "English",
        "es" to "Español",
        "fr" to "Français"
    )

    fun changeLanguage(context: Context, language: String) {
        setLocale(context, Locale.forLanguageTag(language))
    }

    fun changeAppLanguage(context: Context, language: String, clazz: Class<*>) {
        changeLanguage(context.applicationContext, language)
        restart(context, clazz)
    }

    @Suppress("DEPRECATION")
    fun resetLanguage(context: Context, clazz: Class<*>) {
        // Resources.getSystem() holds the device's locale rather than the one set here, so this
        // undoes changeAppLanguage.
        setLocale(context.applicationContext, Resources.getSystem().configuration.locale)
        restart(context, clazz)
    }

    @Suppress("DEPRECATION")
    private fun setLocale(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        val resources = context.resources
        // setLocale works on a copy, so the live configuration is replaced only through
        // updateConfiguration.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    private fun restart(context: Context, clazz: Class<*>) {
        val intent = Intent(context, clazz)
        // NEW_TASK lets a non-activity context start the activity. CLEAR_TASK ends the old task,
        // so no activity survives with strings from the previous locale.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }
}
