/*
 * Runs a timed guessing round in which a player drawn at random from one of two in-memory lists is
 * shown as an image and name, then counted down for 30 seconds with a text readout and a progress
 * bar. The listeners set up in onCreate drive the flow: picking a list enables Start, Start locks
 * both lists and calls startTimer, the toggle button switches between pauseTimer and resume, and
 * Reset cancels back to a full round. isTimerRunning, remainingTime and timeWhenStopped carry the
 * shared state between ticks, pausing and resuming. A ticking sound plays over the last ten
 * seconds, and a buzzer plays when time runs out.
 */
package com.example.questionsgame

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdView

import java.util.Locale
import kotlin.random.Random

class ActivitySecond4 : AppCompatActivity() {
    /**
     * Every lateinit view field is assigned in DefineVariables, so reading one before onCreate
     * reaches that call throws UninitializedPropertyAccessException.
     */
    lateinit var playerName_tv3: TextView
    lateinit var timer_tv3: TextView
    lateinit var startButton3: Button
    lateinit var reset_button3: Button
    lateinit var resume_button3: Button
    lateinit var image3: ImageView
    lateinit var mAdView: AdView
    lateinit var pb3: ProgressBar
    lateinit var international_button: Button
    lateinit var local_button: Button
    var isTimerRunning = false
    /**
     * Full round length in milliseconds; it is also the divisor for the progress bar and the value
     * Reset restores, so changing it rescales both.
     */
    val roundTime = 30000L// 30 seconds
    /**
     * Milliseconds left, updated on each tick; updateTextView formats this field rather than
     * taking a parameter, so it must be set before that call.
     */
    var remainingTime = roundTime
    /**
     * Holds only the most recently started timer, because startTimer overwrites it; cancel,
     * pauseTimer and onDestroy can stop only that one.
     */
    var timer: CountDownTimer? = null
    var mediaPlayer: MediaPlayer? = null
    var wrongBuzzer: MediaPlayer? = null
    var isTimerPaused = false
    /**
     * Snapshot of remainingTime taken by pauseTimer, used by resume as the length of the new
     * countdown.
     */
    var timeWhenStopped: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_second4)

        // Views must be bound before invisible() and the listeners below use them.
        DefineVariables()
        // The timer text, progress bar and both control buttons start hidden until a round begins.
        invisible()
        // Initialize or set onClickListener for startButton
        startButton3.setOnClickListener {
            // Start the countdown timer
            visible()
            // Re-enabled here because cancel disables the toggle button after a reset.
            resume_button3.isEnabled = true
            // Both list buttons stay locked for the whole round and are unlocked only by onFinish
            // or cancel.
            international_button.isEnabled = false
            local_button.isEnabled = false
            // The guard keeps a second timer from starting while one is counting; startTimer also
            // disables this button.
            if (!isTimerRunning)
                startTimer(roundTime)
        }

        reset_button3.setOnClickListener {
            cancel()
        }

        resume_button3.setOnClickListener {
            // One button serves both actions: while counting it pauses, otherwise it restarts from
            // timeWhenStopped.
            if (isTimerRunning) {
                pauseTimer()

            } else {
                resume()
            }
        }

        international_button.setOnClickListener {
            // Start becomes usable only once a player has been drawn from either list.
            startButton3.isEnabled = true
            generateRandomInternationalPlayer()
        }
        local_button.setOnClickListener {
            startButton3.isEnabled = true
            generateRandomLocalPlayer()
        }
    }

    /**
     * Binds each view field to an ID in the activity_second4 layout and creates both sound
     * players; it must run before any other method here touches a view.
     */
    fun DefineVariables() {
        playerName_tv3 = findViewById(R.id.playerName_tv3)
        timer_tv3 = findViewById(R.id.timer_tv3)
        pb3 = findViewById(R.id.progressBar3)
        image3 = findViewById(R.id.imageView3)

        startButton3 = findViewById(R.id.buttonStart3)
        reset_button3 = findViewById(R.id.reset_button3)
        resume_button3 = findViewById(R.id.resume_button3)

        international_button = findViewById(R.id.international_button3)
        local_button = findViewById(R.id.local_button3)
        // MediaPlayer.create returns null if the resource cannot be prepared, which is why both
        // players are nullable and used through ?. calls.
        mediaPlayer = MediaPlayer.create(this, R.raw.timer_ticks)
        wrongBuzzer = MediaPlayer.create(this, R.raw.wrong_buzzer)
    }

    /**
     * Hides the round controls; it is called at startup and from onFinish, while cancel leaves
     * them visible.
     */
    fun invisible() {
        timer_tv3.visibility = View.INVISIBLE
        pb3.visibility = View.INVISIBLE
        resume_button3.visibility = View.INVISIBLE
        reset_button3.visibility = View.INVISIBLE
    }

    /**
     * Reverse of invisible, called when Start is pressed.
     */
    private fun visible() {
        resume_button3.visibility = View.VISIBLE
        reset_button3.visibility = View.VISIBLE
        pb3.visibility = View.VISIBLE
        timer_tv3.visibility = View.VISIBLE

    }

    private fun generateRandomInternationalPlayer() {
        // Random.nextInt(size) returns 0 up to size-1, so every entry has the same chance and the
        // index is always in range.
        val randomIndex = Random.nextInt(internationalPlayers.size)
        val randomInternationalPlayer = internationalPlayers[randomIndex]

        // Update UI with the selected player's information
        image3.setImageResource(randomInternationalPlayer.imageResourceId)
        // Draws can repeat, because nothing records which players were already shown.
        playerName_tv3.text = randomInternationalPlayer.name
    }

    // Define a data class to represent a player
    data class Player(val name: String, val imageResourceId: Int)

    // Define a list of international players
    private val internationalPlayers = listOf(
        Player("ليفا", R.drawable.robert_lewandowski),
        Player("مليتاو", R.drawable.militao),
        Player("زينشينكو", R.drawable.zencenko),
        Player("لياو", R.drawable.leaiw),
        Player("رايس", R.drawable.rice),
        Player("اداما-تراوري", R.drawable.adama),
        Player("انتوني", R.drawable.antone),
        Player("اراوخو", R.drawable.arakho),
        Player("ارنولد", R.drawable.arnold),
        Player("اسينسو", R.drawable.asensio),
        Player("اوباميانج", R.drawable.auba),
        Player("بالدي", R.drawable.balde),
        Player("بيكهام", R.drawable.bekhim),
        Player("بن يدر", R.drawable.ben_yedder),
        Player("بن واين", R.drawable.benwhite),
        Player("بيرناردو سيلفا", R.drawable.bernardo),
        Player("بيلينجهام", R.drawable.blen),
        Player("ديبروين", R.drawable.brone),
        Player("برونو-كيمارايس", R.drawable.bruno),
        Player("كاورو ميتوما", R.drawable.caoru_mitoma),
        Player("كارفاخال", R.drawable.carva),
        Player("كاسيميرو", R.drawable.casemaro),
        Player("دافيز", R.drawable.daivis),
        Player("ديباي", R.drawable.debay),
        Player("ديبالا", R.drawable.dybala),
        Player("ايليوت", R.drawable.elliott),
        Player("غابرييل دوس سانتوس", R.drawable.gabrial),
        Player("جنابري", R.drawable.ganabri),
        Player("جافي", R.drawable.gavi),
        Player("جيرو", R.drawable.gero),
        Player("جريزمان", R.drawable.gerzman),
        Player("جوندوجان", R.drawable.gondogan),
        Player("هاكان تشالهان", R.drawable.hakan),
        Player("كاي هافرتز", R.drawable.havertz),
        Player("هينديرسون", R.drawable.henderson),
        Player("ابراهيموفيتيش", R.drawable.ibrahimo),
        Player("ايكاردي", R.drawable.icarde),
        Player("جوردي البا", R.drawable.jorde),
        Player("جورجينيو", R.drawable.jorgnio),
        Player("جيسوس", R.drawable.juesuse),
        Player("هاري كين", R.drawable.kane),
        Player("كانتي", R.drawable.kante),
        Player("بنزيما", R.drawable.karem),
        Player("توماس بارتي", R.drawable.tomas_barty),
        Player("كوندي", R.drawable.konde),
        Player("كريستنسن", R.drawable.krestensen),
        Player("لانغليه", R.drawable.lengle),
        Player("لوفرين", R.drawable.lovren),
        Player("أليكسيس ماك", R.drawable.mac),
        Player("ماكتومناي", R.drawable.mactomeni),
        Player("ساديو ماني", R.drawable.mane),
        Player("مارسيال", R.drawable.marcial),
        Player("ديماريا", R.drawable.maria),
        Player("ماركينيوس", R.drawable.marqunios),
        Player("داميان مارتينيز", R.drawable.marteniz_gk),
        Player("محرز", R.drawable.mehriz),
        Player("ميخايلو مودريك", R.drawable.moderk),
        Player("ماونت", R.drawable.mount),
        Player("مبابي", R.drawable.mpape),
        Player("ناتوش", R.drawable.natcho),
        Player("نيمار", R.drawable.nemar),
        Player("روبن نيفيز", R.drawable.nevis),
        Player("تامي أبراهام", R.drawable.ibrahim),
        Player("بيكيه", R.drawable.peqie),
        Player("بيانيتش", R.drawable.piu),
        Player("بوجبا", R.drawable.pogeba),
        Player("ريتشاليسون", R.drawable.retchilison),
        Player("روبرتسون", R.drawable.robertson),
        Player("رودري", R.drawable.rodri),
        Player("سانشو", R.drawable.sanco),
        Player("سيميدو", R.drawable.semedo),
        Player("ثيو هيرنانديز", R.drawable.seohernardez),
        Player("لوك شو", R.drawable.shaw),
        Player("شتيجين", R.drawable.shtegen),
        Player("سون", R.drawable.son),
        Player("سواريز", R.drawable.suaraze),
        Player("تروسارد", R.drawable.trossard),
        Player("اومتيتي", R.drawable.umtite),
        Player("فاردي", R.drawable.varde),
        Player("فينيسيوس", R.drawable.vene),
        Player("فيراتي", R.drawable.verite),
        Player("فيدال", R.drawable.vidal),
        Player("واتيكينز", R.drawable.watkins),
        Player("ويلسون", R.drawable.wilson),
        Player("أندريه آيو", R.drawable.andreh_ayo),
        Player("إينزو فرنانديز", R.drawable.anzo),
        Player("هالك", R.drawable.haulk),
        Player("ميتشي باتشوايي", R.drawable.batchio),
        Player("بيفون", R.drawable.befon),
        Player("أنطون بكنباور", R.drawable.bekenbower),
        Player("سيرجي أورير", R.drawable.oreah),
        Player("فيكتور أوسيمين", R.drawable.osemain),
        Player("بيدري", R.drawable.pedri),
        Player("بيبي", R.drawable.pepe),
        Player("بيدرو بورو", R.drawable.poro),
        Player("سيرجيو راموس", R.drawable.ramous),
        Player("إيفان راكيتيتش", R.drawable.raqe),
        Player("اوريول روميو", R.drawable.remo),
        Player("ماركو رويس", R.drawable.reus),
        Player("نافاس", R.drawable.navas),
        Player("ويلسون", R.drawable.wilson),
        Player("ساكا", R.drawable.saka),
        Player("محمد صلاح", R.drawable.salah),
        Player("شاكيري", R.drawable.shakere),
        Player("فيرجيل فان دايك", R.drawable.vergil),
        Player("تشاكا", R.drawable.xhaka),
        Player("فالفيردي", R.drawable.valverde),
        Player("الابا", R.drawable.alaba),
        Player("ميغيل ألميرون", R.drawable.almeron),
        Player("جاريس بيل", R.drawable.bell),
        Player("ماتايس دي ليخت", R.drawable.de_ligh),
        Player("ديخيا", R.drawable.dekhya),
        Player("ديلي الي", R.drawable.dele_ali),
        Player("عثمان ديمبلي", R.drawable.demble),
        Player("فيرمينيو", R.drawable.firmino),
        Player("جاك غريليش", R.drawable.grealish),
        Player("ايدين هازارد", R.drawable.hazard),
        Player("رييس جيمس", R.drawable.jemes),
        Player("رونالدو الظاهرة", R.drawable.ronald_zahera),
        Player("ردوريغو", R.drawable.rodrego),
        Player("رافينيا", R.drawable.raphiya),
        Player("كريستيان بوليسيتش", R.drawable.pulisic),
        Player("غييرمو أوتشوا", R.drawable.ochoa),
        Player("ألفارو موراتا", R.drawable.morata),
        Player("ماتيب", R.drawable.matip),
        Player("ماركوس يورينتي", R.drawable.marcos_lorente),
        Player("لوكاكو", R.drawable.lucaku),
        Player("كوليبالي", R.drawable.koulubaly),
        Player("ليروي ساني", R.drawable.sane),
        Player("رحيم ستيرلينج", R.drawable.sterling),
        Player("تياغو ألكانتارا", R.drawable.thiago_alcantara),
        Player("تياجو سيلفا", R.drawable.tigo_selva),
        Player("تربييه", R.drawable.trippe),
        Player("ووكر", R.drawable.walker),
        Player("يوسف النصيري", R.drawable.youssef_nesyri),
        Player("زاها", R.drawable.zaha),
    )

    // Define a list of local players
    private val localPlayers = listOf(
        Player("محمد عبد المنعم", R.drawable.abdelmonem),
        Player("محمد عبد الشافي", R.drawable.abdelshafe),
        Player("احمد سمير", R.drawable.ahmed_samer),
        Player("جونيور اجاي", R.drawable.ajayi),
        Player("اكرم توفيق", R.drawable.akram),
        Player("عمرو جمال", R.drawable.amr_gamal),
        Player("عمرو السولية", R.drawable.elsollya),
        Player("عمرو ذكي", R.drawable.amr_zika),
        Player("السيد حمدي", R.drawable.elsayed_hamdy),
        Player("الونش", R.drawable.elwnsh),
        Player("امام عاشور", R.drawable.emam_ashour),
        Player("ماليك ايفونا", R.drawable.evouna),
        Player("فتوح", R.drawable.fatoh),
        Player("حمادة طلبة", R.drawable.hamada_tolba),
        Player("حسام عاشور", R.drawable.hossam_ashour),
        Player("ابراهيم صلاح", R.drawable.ibrahim_salah),
        Player("محمد كوفي", R.drawable.kofe),
        Player("محمود علاء", R.drawable.mahmoud_alaa),
        Player("مروان محسن", R.drawable.marawan_mohsen),
        Player("مؤمن ذكريا", R.drawable.momen_zakari),
        Player("عمر جابر", R.drawable.omar_gaber),
        Player("صالح جمعة", R.drawable.saleh_gomaa),
        Player("فيرجاني ساسي", R.drawable.sise),
        Player("طارق حامد", R.drawable.tarek_hamed),
        Player("زيزو", R.drawable.zezo),

        )

    /**
     * Same draw as the international version, but over the shorter localPlayers list.
     */
    private fun generateRandomLocalPlayer() {
        // Generate a random index to select a player from the list
        val randomIndex = Random.nextInt(localPlayers.size)
        val randomPlayer = localPlayers[randomIndex]

        // Update UI with the selected player's information
        image3.setImageResource(randomPlayer.imageResourceId)
        playerName_tv3.text = randomPlayer.name
    }

    @SuppressLint("SuspiciousIndentation")
    private fun startTimer(startTime: Long) {

        // Fires onTick about every 1000 ms for startTime milliseconds; startTime is roundTime for
        // a fresh round or timeWhenStopped when resuming.
        timer = object : CountDownTimer(startTime, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Update the remainingTime variable
                remainingTime = millisUntilFinished
                updateTextView()
                // Progress is measured against the full round rather than startTime, so a resumed
                // round keeps its place: 15000 ms left gives 15000 / 30000 * 100 = 50.
                pb3.progress = ((remainingTime.toDouble() / roundTime) * 100).toInt()
                // updateTextView has just written the text for this tick, so comparing the shown
                // "mm:ss" string fires the ticking sound once when the display reaches ten seconds
                // left, rather than comparing raw milliseconds that rarely land on an exact value.
                if (timer_tv3.text == "00:10") {
                    playSound()
                }
            }

            // Runs only when the countdown ends by itself, since CountDownTimer.cancel does not
            // call onFinish; reset and pause do their own cleanup.
            override fun onFinish() {
                Toast.makeText(this@ActivitySecond4, "Finished", Toast.LENGTH_SHORT).show()
                isTimerRunning = false
                startButton3.isEnabled = true // Re-enable the start button when the timer finishes
                international_button.isEnabled = true
                local_button.isEnabled = true

                // The ticking is stopped and rewound before the buzzer starts, so the two sounds
                // do not overlap.
                stopSound()
                wrongBuzzer?.start()
                // remainingTime keeps its last tick value here; that does no harm, because the
                // next Start passes roundTime.
                invisible()

            }
        }.start()
        // The Start and toggle listeners read this flag to choose between starting, pausing and
        // resuming.
        isTimerRunning = true
        // Disable the start button while the timer is running
        startButton3.isEnabled = false
        // The label is set to the pause caption on every start, resumes included.
        resume_button3.text = "إيقاف"
    }

    fun updateTextView() {
        // Integer division truncates: 75000 ms is 75 s, giving 1 minute and 15 seconds shown as
        // 01:15, and 10999 ms also shows 00:10.
        val minutes = (remainingTime / 1000) / 60
        val seconds = (remainingTime / 1000) % 60
        // Locale.US keeps the digits ASCII, so the text can match the literal "00:10" checked in
        // onTick.
        val timeFormatted = String.format(Locale.US, "%02d:%02d", minutes, seconds)
        timer_tv3.text = timeFormatted
    }

    /**
     * Reset stops the countdown and returns the readout and progress bar to a full round; the
     * views stay visible and the current player stays shown.
     */
    private fun cancel() {

        // Cancel the timer if it's running
        timer?.cancel()
        // Setting remainingTime before updateTextView makes the readout show 00:30.
        remainingTime = roundTime
        updateTextView()
        isTimerRunning = false

        pb3.progress = 100

        resume_button3.text = "ايقاف"
        startButton3.isEnabled = true
        international_button.isEnabled = true
        local_button.isEnabled = true
        // The toggle button is disabled so that no resume can start from an earlier
        // timeWhenStopped; pressing Start enables it again.
        resume_button3.isEnabled = false
        // stopSound also rewinds the ticking, so the next round's ten-second cue starts from the
        // beginning.
        stopSound()
    }

    /**
     * The timer is cancelled rather than suspended; remainingTime from the last tick is saved, so
     * any time that passed after that tick is not counted.
     */
    private fun pauseTimer() {
        timer?.cancel()
        isTimerRunning = false
        isTimerPaused = false
        timeWhenStopped = remainingTime
        // The label switches to the resume caption so the next press takes the resume branch.
        resume_button3.text = "استئناف"
        stopSound()
    }

    private fun resume() {
        // A new CountDownTimer of timeWhenStopped milliseconds replaces the cancelled one; for
        // example, pausing at 12000 resumes a 12-second countdown.
        startTimer(timeWhenStopped)
        isTimerPaused = false
        // pauseTimer paused and rewound the ticking sound, so resuming in the last ten seconds
        // restarts it from the beginning.
        if (mediaPlayer?.isPlaying!!.not() && timeWhenStopped <= 10000)
            // Above 10000 ms nothing plays here, and the onTick check starts the sound once the
            // readout reaches 00:10.
            mediaPlayer?.start()
    }

    /**
     * Releases both sound players and cancels the countdown, so no more ticks update views of a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
        wrongBuzzer?.release()
        timer?.cancel()
    }

    /**
     * Pausing and then calling seekTo(0) rewinds the ticking, so the next playSound starts the
     * clip from its beginning.
     */
    fun stopSound() {
        if (mediaPlayer != null) {
            mediaPlayer?.pause()
            mediaPlayer?.seekTo(0)
        }
    }

    /**
     * Called once at the 00:10 tick; start() on the rewound player plays the clip from its
     * beginning.
     */
    fun playSound() {
        if (mediaPlayer != null) {
            mediaPlayer?.start()
        }
    }

}
