/*
 * Runs a clue round on one button. The first press picks a random player. Each later press reveals
 * that player's next clue from keysList. The press after the last clue shows the name from players
 * and resets the counters. With three clues, a round takes five presses.
 */
package com.example.questionsgame

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdView

class ActivitySecond1 : AppCompatActivity() {

    private lateinit var playerNameTextView: TextView
    private lateinit var keysTextView: TextView
    private lateinit var constrain: ConstraintLayout
    /**
     * Stays -1 until the first press picks a player, so keysList is not read before then.
     */
    private var currentPlayerIndex = -1
    private var currentKeyIndex = 0
    private var displayPlayerInfo = false
    var clueNumber = 1
    var keyNumber = 1
    lateinit var mAdView : AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_second1)

        constrain = findViewById(R.id.constraintLayout)
        constrain.visibility = View.INVISIBLE
        playerNameTextView = findViewById(R.id.playerNameTextView)
        keysTextView = findViewById(R.id.keysTextView)

        findViewById<Button>(R.id.actionButton).setOnClickListener {
           constrain.visibility = View.VISIBLE

            // random() throws on empty indices. keysList needs an entry for every index of
            // players, since one index reads both.
            if (!displayPlayerInfo) {
                // Randomly select player index
                currentPlayerIndex = (players.indices).random()
                currentKeyIndex = 0
                displayPlayerInfo = true
                playerNameTextView.text =  ""
                (it as Button).text = "اضغط ل اظهار الكلوه رقم $clueNumber"
                keysTextView.text = ""
                clueNumber++
            } else {

                if (currentKeyIndex < keysList[currentPlayerIndex].size) {
                    // The pick step already moved clueNumber to 2, the number of the next key,
                    // so it is not advanced here.
                    if (currentKeyIndex == 0) {
                        // The first clue replaces the text, and later clues are appended below it.
                        keysTextView.text = " $keyNumber - ${keysList[currentPlayerIndex][currentKeyIndex]}"
                        (it as Button).text = "الكلو ر قم $clueNumber"
                        keyNumber++

                    }else {
                        // After this press, clueNumber and keyNumber both name the clue the next
                        // press will show.
                        keysTextView.append("\n" + "\n" + " $keyNumber -" + "${keysList[currentPlayerIndex][currentKeyIndex]}")
                        clueNumber++
                        keyNumber++
                        (it as Button).text = "الكلو رقم $clueNumber"
                        // After the last key, the button offers to reveal the player
                        if (it.text == "الكلو رقم ${keysList[currentPlayerIndex].size + 1}"){
                            // With three clues, the third press makes clueNumber 4, which equals
                            // size + 1, so the label becomes the reveal prompt.
                            it.text = "اظهار اللاعب "
                        }
                    }

                    currentKeyIndex++


                } else {
                    // Both counters restart at 1 for the next pick.
                    keyNumber = 1
                    clueNumber = 1
                    displayPlayerInfo = false
                    playerNameTextView.text = players[currentPlayerIndex]
                    (it as Button).text = " اضغط للمزيد"
                    keysTextView.text = ""
                }

            }
        }
    }

}
