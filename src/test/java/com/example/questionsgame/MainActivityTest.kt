/*
 * Checks that each launch-screen button opens its game. The launcher class is resolved at runtime
 * instead of being named, and each click's started intent is taken from Robolectric's record. That
 * intent is compared with the expected class and then used to build the game screen.
 */
package com.example.questionsgame

import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

// Starts the app as a user does: the manifest's launcher activity, then each of its four games.
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launcherOpensEachGame() {
        // Supplies 10-second media info for any data source, in case a game screen loads sounds
        // while it is being created.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val start = Robolectric.buildActivity(
            Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch
        ).setup().get()
        mapOf(
            R.id.game1_button to ActivitySecond1::class.java,
            R.id.game2_button to ActivitySecond2::class.java,
            R.id.game3_button to ActivitySecond3::class.java,
            R.id.game4_button to ActivitySecond4::class.java,
        ).forEach { (id, screen) ->
            start.findViewById<Button>(id).performClick()
            // nextStartedActivity removes the intent it returns, so each loop turn reads only the
            // intent of its own click.
            val intent = shadowOf(start).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            val opened = Robolectric.buildActivity(screen, intent).setup().get()
            // A screen that has set its layout holds exactly one child under the content frame.
            assertEquals(1, opened.findViewById<ViewGroup>(android.R.id.content).childCount)
        }
    }
}
