/*
 * Installs a default-font interceptor at startup, stores the application context in a static field
 * for code without a Context, and offers a lazily built tracker. The tracker turns analytics-style
 * key maps into Firebase events. It relies on onCreate having set context before send is called.
 * Cache is a process-wide map from room id to lists of int and string pairs.
 */
package garlatix.line

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

class MyApplication: Application() {

    companion object {
        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context
    }

    val tracker: Tracker by lazy {
        // イベントアクション (&ea) を FirebaseAnalytics のイベント名として送る
        object : Tracker {
            override fun send(map: Map<String, String>) {
                // Only the &ea value is used, so maps without it log nothing and keys such as
                // category are dropped.
                val eventName = map["&ea"]
                if (eventName != null) {
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                    firebaseAnalytics.logEvent(eventName, Bundle.EMPTY)
                }
            }
        }
    }

    interface Tracker {
        fun send(map: Map<String, String>)
    }

    class Cache {
        companion object {
            /**
             * Shared across the whole process; add replaces any list already stored for the same
             * room id.
             */
            val cache = HashMap<Int, List<Pair<Int, String>>>()
            fun add(roomId: Int, list: List<Pair<Int, String>>) {
                cache[roomId] = list
            }
            operator fun get(roomId: Int): List<Pair<Int, String>>? = cache[roomId]
        }
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath("rounded-x-mplus-1c-bold.ttf")
                            .setFontAttrId(R.attr.fontPath)
                            .build()
                    )
                )
                .build()
        )
    }
}
