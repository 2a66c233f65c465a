/*
 * Runs the same round tests against each of the three timed screens. Each case gives the screen
 * class, the round length in seconds, nine view ids and whether start is enabled again after a
 * round ends. With the choreographer paused, the tests move the main looper by hand, so the
 * countdown advances exactly by the seconds passed to idle. Sounds, Player fields and the pools
 * are reached by reflection on their getter and field names, so renaming any of them in a screen
 * breaks these tests. open() must run first in every test, because the view getters read the
 * lateinit activity.
 */
package com.example.questionsgame

import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

// The three timed screens, each run through the same jobs. ids: name, timer, bar, picture, start,
// pause/resume, reset, international, local.
@RunWith(ParameterizedRobolectricTestRunner::class)
class TimedRoundsTest(
    private val screen: Class<out AppCompatActivity>,
    private val seconds: Int,
    private val ids: List<Int>,
    private val startAfterEnd: Boolean,
) {
    /**
     * name = "{0}" labels each case with the screen class.
     */
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun screens() = listOf(
            arrayOf(ActivitySecond2::class.java, 60, listOf(R.id.playerName_tv1, R.id.timer_tv1, R.id.progressBar1,
                R.id.imageView1, R.id.buttonStart1, R.id.resume_button1, R.id.reset_button1, R.id.international_bt, R.id.local_bt), false),
            arrayOf(ActivitySecond3::class.java, 30, listOf(R.id.playerName_tv2, R.id.timer_tv2, R.id.progressBar2,
                R.id.imageView2, R.id.buttonStart2, R.id.resume_button2, R.id.reset_button2, R.id.international_button2, R.id.local_bt2), false),
            arrayOf(ActivitySecond4::class.java, 30, listOf(R.id.playerName_tv3, R.id.timer_tv3, R.id.progressBar3,
                R.id.imageView3, R.id.buttonStart3, R.id.resume_button3, R.id.reset_button3, R.id.international_button3, R.id.local_button3), true),
        )
    }

    /**
     * Set by open(). The getters below look their view up again on every access.
     */
    private lateinit var activity: AppCompatActivity
    private val name get() = activity.findViewById<TextView>(ids[0])
    private val timer get() = activity.findViewById<TextView>(ids[1])
    private val bar get() = activity.findViewById<ProgressBar>(ids[2])
    private val start get() = activity.findViewById<Button>(ids[4])
    private val pause get() = activity.findViewById<Button>(ids[5])
    private val international get() = activity.findViewById<Button>(ids[7])
    private val local get() = activity.findViewById<Button>(ids[8])

    private fun open() {
        // The host's part: Robolectric's MediaPlayer plays only what it has media info for.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // Frames then move the clock no further than idle() is told, so the ticks fall on whole seconds.
        ShadowChoreographer.setPaused(true)
        activity = Robolectric.buildActivity(screen).setup().get()
    }

    /**
     * Runs every main-looper task that falls due within the given seconds, while idle(0) runs only
     * the tasks already due.
     */
    private fun idle(seconds: Int) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds.toLong()))
    /**
     * Formats like the timer: 60 gives "01:00" and 11 gives "00:11".
     */
    private fun clock(left: Int) = "%02d:%02d".format(left / 60, left % 60)
    /**
     * Calls a public no-argument getter on the screen, such as getMediaPlayer.
     */
    private fun sound(getter: String) = screen.getMethod(getter).invoke(activity) as MediaPlayer
    /**
     * Reads a property of a pool element by its getter name, and the element must not be null.
     */
    private fun Any?.field(getter: String) = this!!.javaClass.getMethod(getter).invoke(this)

    /**
     * A category comes first because start stays disabled until one is picked. idle(0) then runs
     * what the start click posted.
     */
    private fun startRound(category: Button) {
        category.performClick()
        start.performClick()
        idle(0)
    }

    @Test
    fun pickFromEitherPoolShowsThatPlayer() {
        open()
        assertFalse(start.isEnabled)
        for ((button, pool) in listOf(international to "internationalPlayers", local to "localPlayers")) {
            button.performClick()
            // The drawable's resource id as Robolectric recorded it is rebuilt into the pool
            // elements' toString form and compared with them.
            val picture = shadowOf(activity.findViewById<ImageView>(ids[3]).drawable).createdFromResId
            val shown = "Player(name=${name.text}, imageResourceId=$picture)"
            val players = screen.getDeclaredField(pool).apply { isAccessible = true }.get(activity) as List<*>
            assertTrue(shown, players.map { it.toString() }.contains(shown))
            // A picture stands for one player: the names that share it end in the same word.
            val surnames = players.groupBy({ it.field("getImageResourceId") }, { it.field("getName").toString().trim().substringAfterLast(" ") })
            assertEquals(emptyMap<Any, List<String>>(), surnames.filterValues { it.toSet().size > 1 })
            assertTrue(start.isEnabled)
        }
    }

    @Test
    fun roundCountsDownTicksFromTenThenFinishes() {
        open()
        startRound(international)
        assertEquals(clock(seconds), timer.text.toString())
        assertEquals(View.VISIBLE, timer.visibility)
        assertFalse(international.isEnabled || local.isEnabled || start.isEnabled)
        // For 60 seconds this idles 49, leaving 11, and for 30 it idles 19.
        idle(seconds - 11)
        assertEquals(clock(11), timer.text.toString())
        // Progress is the percentage of time left, using integer division: 11*100/60 = 18 and
        // 11*100/30 = 36.
        assertEquals(11 * 100 / seconds, bar.progress)
        assertFalse(sound("getMediaPlayer").isPlaying)
        idle(1)
        assertEquals("00:10", timer.text.toString())
        // The ticking clip starts at ten seconds left, not earlier.
        assertTrue(sound("getMediaPlayer").isPlaying)
        // Ten more seconds reach zero, which raises the toast and switches from the clip to the
        // buzzer.
        idle(10)
        assertEquals("Finished", ShadowToast.getTextOfLatestToast())
        assertTrue(sound("getWrongBuzzer").isPlaying)
        assertFalse(sound("getMediaPlayer").isPlaying)
        assertEquals(View.INVISIBLE, timer.visibility)
        assertEquals(View.INVISIBLE, pause.visibility)
        assertTrue(international.isEnabled && local.isEnabled)
        // Only the ActivitySecond4 case expects start to be enabled here.
        assertEquals(startAfterEnd, start.isEnabled)
    }

    @Test
    fun pauseHoldsTheTimeAndResumeGoesOnFromIt() {
        open()
        startRound(local)
        idle(5)
        pause.performClick()
        // While paused, twenty seconds pass with no change to the timer.
        idle(20)
        assertEquals(clock(seconds - 5), timer.text.toString())
        pause.performClick()
        idle(1)
        assertEquals(clock(seconds - 6), timer.text.toString())
        assertFalse(sound("getMediaPlayer").isPlaying)
        // For 60 seconds this is 54*100/60 = 90, and for 30 it is 24*100/30 = 80. The clip stays
        // silent above ten seconds left.
        assertEquals((seconds - 6) * 100 / seconds, bar.progress)
    }

    @Test
    fun resetReturnsToTheFullRound() {
        open()
        startRound(international)
        idle(seconds - 10)
        activity.findViewById<Button>(ids[6]).performClick()
        assertFalse(sound("getMediaPlayer").isPlaying)
        // Idling past the old end time shows that the countdown was stopped, since the timer stays
        // full.
        idle(10)
        assertEquals(clock(seconds), timer.text.toString())
        assertEquals(100, bar.progress)
        assertTrue(start.isEnabled && international.isEnabled && local.isEnabled)
        // Pause is disabled while no round is running.
        assertFalse(pause.isEnabled)
    }
}
