/*
 * Wires the launch screen's four buttons to the four game screens, where each click starts its
 * mapped activity with an explicit intent that carries no extras.
 */
package com.example.questionsgame

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

// The first screen: one button for each of the four games.
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // This must run after setContentView, or findViewById returns null and the
        // setOnClickListener call throws. MainActivityTest checks the same id-to-class pairs.
        mapOf(
            R.id.game1_button to ActivitySecond1::class.java,
            R.id.game2_button to ActivitySecond2::class.java,
            R.id.game3_button to ActivitySecond3::class.java,
            R.id.game4_button to ActivitySecond4::class.java,
        ).forEach { (id, screen) ->
            findViewById<Button>(id).setOnClickListener { startActivity(Intent(this, screen)) }
        }
    }
}
