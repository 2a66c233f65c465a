/*
 * Plays the clue screen through two rounds by clicks alone, checking the button prompts, the
 * layout that is hidden and then shown, the numbered clue text and the revealed name. The screen
 * picks the player itself, so the test finds which one by matching the text against every keysList
 * triple and then expects the name at that index.
 */
package com.example.questionsgame

import android.view.View
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClueGameTest {

    @Test
    fun roundShowsThreeNumberedCluesThenRevealsThatPlayer() {
        // This guards the pairing that the lookup below relies on.
        assertTrue(keysList.size == players.size && keysList.all { it.size == 3 })
        val screen = Robolectric.buildActivity(ActivitySecond1::class.java).setup().get()
        val button = screen.findViewById<Button>(R.id.actionButton)
        val keys = screen.findViewById<TextView>(R.id.keysTextView)
        val name = screen.findViewById<TextView>(R.id.playerNameTextView)
        // Before the first click the round area is hidden.
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.constraintLayout).visibility)
        // Two rounds: the second one shows that the reveal starts the numbering over.
        repeat(2) {
            button.performClick()
            assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.constraintLayout).visibility)
            assertEquals("اضغط ل اظهار الكلوه رقم 1", button.text.toString())
            assertEquals("", name.text.toString())
            repeat(3) { button.performClick() }
            // A space follows the first dash only. indexOfFirst gives -1 when no triple matches,
            // and the next assert then reports the shown text.
            val player = keysList.indexOfFirst { keys.text.toString() == " 1 - ${it[0]}\n\n 2 -${it[1]}\n\n 3 -${it[2]}" }
            assertTrue(keys.text.toString(), player >= 0)
            assertEquals("اظهار اللاعب ", button.text.toString())
            button.performClick()
            assertEquals(players[player], name.text.toString())
            assertEquals(" اضغط للمزيد", button.text.toString())
        }
    }
}
