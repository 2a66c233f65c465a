/*
 * Runs one timed guessing round: a category button shows a random player's picture and name, and
 * the start button then runs a 30-second countdown. Each tick of the CountDownTimer built in
 * startTimer writes remainingTime and updates the clock text and the progress bar. It also starts
 * a ticking sound at ten seconds, and finishing plays a buzzer and hides the timer views. Pause
 * cancels the timer and saves the remaining time, resume builds a new timer from that saved value,
 * and reset cancels it and puts back the full round. The shared isTimerRunning flag decides
 * whether the toggle button pauses or resumes and whether start launches a countdown.
 * DefineVariables must run before any other member touches the lateinit views.
 */
package com.example.questionsgame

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

/**
 * The screen keeps all its round state in fields, and every button handler reads and changes those
 * fields on the main thread.
 */
class ActivitySecond3 : AppCompatActivity() {
    lateinit var playerName_tv : TextView;
    lateinit var timer_tv : TextView;
    lateinit var startButton : Button;
    lateinit var image : ImageView;
    lateinit var pb : ProgressBar
    lateinit var international_button : Button;
    lateinit var local_button: Button;
    lateinit var mAdView : AdView
    lateinit var reset_button: Button;
    lateinit var resume_button : Button;
    var isRandom: Boolean = false;
    /**
     * MediaPlayer.create can return null, so both players are nullable and every use goes through
     * a safe call.
     */
    var mediaPlayer : MediaPlayer? = null;
    var wrongBuzzer : MediaPlayer? = null;
    /**
     * Length of a full round in milliseconds (30 s), and the reference the progress bar is scaled
     * against.
     */
    val roundTime = 30000L;
    /**
     * Overwritten by each tick with the milliseconds left, and put back to roundTime by reset.
     */
    var remainingTime = roundTime;
    /**
     * True from startTimer until pause, reset or finish, and the flag the start and toggle
     * handlers branch on.
     */
    var isTimerRunning = false
    var isTimerPaused = false;
    /**
     * Snapshot of remainingTime taken at pause, which resume uses as the length of the new
     * countdown.
     */
    var timeWhenStopped = 0L;
    /**
     * Null until the first start, after which it holds the latest countdown so that it can be
     * cancelled.
     */
    var timer : CountDownTimer? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_second3)
        // Must come right after setContentView, because the calls below read the lateinit views
        // this assigns.
        DefineVariables()
        invisible()
        // Start stays disabled until a category button has shown a player.
        startButton.isEnabled = false;
        // Showing the timer views and locking both category buttons keeps the shown player fixed
        // while the clock runs.
        startButton.setOnClickListener {
            visible()
            resume_button.isEnabled=true
            international_button.isEnabled=false
            local_button.isEnabled=false
                // Guards against starting a second countdown on top of one that is already
                // running.
                if(!isTimerRunning){
                    startTimer(roundTime)
                }
            }
        // Reset leaves the timer views visible and re-enables start, so a new round can begin with
        // the same player.
        reset_button.setOnClickListener {
            cancel()
        }
        // The same button pauses a running timer and resumes a stopped one
        resume_button.setOnClickListener {
            // The same button toggles on isTimerRunning, which startTimer sets after starting the
            // timer and pause or reset clear.
            if(!isTimerRunning){
                resume()
            }else if(isTimerRunning) {
                pauseTimer()
            }
        }

        // Each press draws a new player and enables start. The local button below does the same
        // with the local list.
        international_button.setOnClickListener {
            startButton.isEnabled = true
            if (!isRandom) {
                generateRandomInternationalPlayer()
            }
        }

        local_button.setOnClickListener {
            startButton.isEnabled = true
            if (!isRandom) {
                generateRandomLocalPlayer()
            }
        }
    }
    /**
     * Binds the views by their ids in activity_second3 and loads both sound clips. The result is
     * only valid after the layout has been set.
     */
    fun DefineVariables(){
        playerName_tv = findViewById(R.id.playerName_tv2)
        timer_tv = findViewById(R.id.timer_tv2)
        pb = findViewById(R.id.progressBar2)
        image = findViewById(R.id.imageView2)
        startButton = findViewById(R.id.buttonStart2)
        reset_button = findViewById(R.id.reset_button2)
        resume_button = findViewById(R.id.resume_button2)
        international_button = findViewById(R.id.international_button2)
        local_button = findViewById(R.id.local_bt2)
        mediaPlayer = MediaPlayer.create(this@ActivitySecond3,R.raw.timer_ticks)
        wrongBuzzer = MediaPlayer.create(this@ActivitySecond3,R.raw.wrong_buzzer)
    }


    /**
     * Hides only the clock, the progress bar and the two control buttons, while the player's image
     * and name stay shown. It is used at launch and when a round finishes.
     */
    fun invisible(){
        timer_tv.visibility = View.INVISIBLE;
        pb.visibility = View.INVISIBLE;
        resume_button.visibility = View.INVISIBLE;
        reset_button.visibility = View.INVISIBLE;
    }
    /**
     * One question, made of the name shown in playerName_tv and the drawable id set on image.
     */
    data class Player(val name: String, val imageResourceId: Int)

    /**
     * The pool drawn from by the international button. An entry listed twice is drawn twice as
     * often.
     */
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
        Player(" بروزوفيتش", R.drawable.brozovic),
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
        Player("هيندرسون", R.drawable.henderson),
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
        Player("زاها", R.drawable.zaha)
    )

    /**
     * The pool drawn from by the local button.
     */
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
        Player("زيزو", R.drawable.zezo)
    )
    private fun generateRandomInternationalPlayer(){
        // nextInt(size) yields an index from 0 to size - 1. No earlier picks are remembered, so
        // the same player can come up on consecutive presses.
        val randomIndex = Random.nextInt(internationalPlayers.size)
        val randomPlayer = internationalPlayers[randomIndex]

        image.setImageResource(randomPlayer.imageResourceId)
        playerName_tv.text = randomPlayer.name

    }
    /**
     * Works like the international picker, but draws from localPlayers.
     */
    private fun generateRandomLocalPlayer() {
        val randomIndex = Random.nextInt(localPlayers.size)
        val randomPlayer = localPlayers[randomIndex]

        image.setImageResource(randomPlayer.imageResourceId)
        playerName_tv.text = randomPlayer.name
    }

        private fun startTimer(startTime : Long){
            // startTime is the countdown length in ms, with a tick every 1000 ms. Start passes the
            // full 30 s, and resume passes the time saved at pause. The timer is kept in a field so
            // that reset, pause and onDestroy can cancel it.
            timer = object : CountDownTimer(startTime,1000){
                override fun onTick(millisUntilFinished: Long) {
                    remainingTime = millisUntilFinished;
                    updateTextView()
                    // Progress is measured against the full 30 000 ms, not against startTime. A
                    // resumed timer therefore continues the bar from where it paused. For example,
                    // 15 000 ms left gives 50.
                    pb.progress  = ((remainingTime.toDouble() / roundTime) * 100).toInt()
                    // Start the ticking sound when ten seconds are left
                    if(timer_tv.text == "00:10"){
                        playSound()
                    }
                }
                // The round ends here. Start is disabled until a category press picks a new
                // player, the categories are unlocked, the ticking stops before the buzzer plays,
                // and the timer views are hidden.
                override fun onFinish() {
                    Toast.makeText(this@ActivitySecond3,"Finished",Toast.LENGTH_SHORT).show()
                    isTimerRunning = false;
                    startButton.isEnabled=false
                    international_button.isEnabled=true
                    local_button.isEnabled=true
                    stopSound()
                    wrongBuzzer?.start()
                    invisible()
                }
            }.start()
            // These are set after start() so that the toggle button now acts as pause. Disabling
            // start blocks a second launch.
            isTimerRunning=true;
            startButton.isEnabled=false;
            resume_button.text = "إيقاف"
        }


    /**
     * Undoes invisible(), and is called when start is pressed.
     */
    private fun visible() {
        resume_button.visibility = View.VISIBLE
        reset_button.visibility = View.VISIBLE
        pb.visibility = View.VISIBLE
        timer_tv.visibility = View.VISIBLE
    }

    /**
     * Uses integer division, so partial seconds are dropped. For example, 29 500 ms gives 29 s,
     * which becomes minutes 0 and seconds 29, shown as "00:29", and 30 000 ms shows "00:30".
     */
    internal fun updateTextView(){
        val minutes = (remainingTime / 1000) / 60
        val seconds = (remainingTime / 1000) % 60
        // Locale.US keeps the digits ASCII whatever the device locale, which the "00:10" text
        // comparison in onTick depends on.
        val timeText = String.format(Locale.US, "%02d:%02d", minutes, seconds)
        timer_tv.text = timeText
    }
    /**
     * Handles the reset button. It stops the countdown and puts the clock, the bar and the sound
     * back to the start of a round.
     */
    private fun cancel(){
        timer?.cancel()
        // After this, updateTextView shows "00:30" and the bar is set to full by hand, since no
        // tick will run.
        remainingTime = roundTime
        updateTextView()
        isTimerRunning = false
        pb.progress = 100
        resume_button.text = "ايقاف"
        startButton.isEnabled=true
        international_button.isEnabled=true
        local_button.isEnabled=true
        // Resume is disabled because there is no paused time left to continue from. Pressing start
        // re-enables it.
        resume_button.isEnabled=false
        stopSound()
    }
    /**
     * Cancelling the timer stops the ticks, so remainingTime keeps its last tick's value, and that
     * value is saved for resume.
     */
    private fun pauseTimer(){
        timer?.cancel()
        isTimerRunning = false
        isTimerPaused = false
        timeWhenStopped = remainingTime
        // The toggle now reads as resume, and startTimer turns the label back to pause when the
        // new timer begins.
        resume_button.text = "استئناف"
        stopSound()
    }
    /**
     * This builds a fresh timer from the saved remaining time, then, in the last ten seconds,
     * restarts the ticking sound if it is not already playing.
     */
    private fun resume(){
        // This builds a new timer of that length. The progress bar stays correct because onTick
        // scales against roundTime.
        startTimer(timeWhenStopped)
            isTimerPaused = false
            // onTick only plays the sound on the tick that shows "00:10", and a timer resumed with
            // 10 s or less may never show that value. For example, pausing at 7 400 ms resumes
            // with ticks showing 00:07 and lower, so the sound is started here.
            if(!mediaPlayer?.isPlaying!! && timeWhenStopped <= 10000) {
                mediaPlayer?.start()
            }
    }

    /**
     * The ticking and buzzer players are released and the timer cancelled, so no tick reaches the
     * views after the activity is gone.
     */
    override
    fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
        wrongBuzzer?.release()
        timer?.cancel()
    }

    /**
     * Rewinding after the pause makes the next playSound start the ticking clip from its beginning
     * instead of where it stopped.
     */
    internal fun stopSound(){
        mediaPlayer?.pause()
        mediaPlayer?.seekTo(0)
    }
    /**
     * This is called once per round from onTick at ten seconds left, and resume can also start the
     * sound directly.
     */
    internal fun playSound() {
        mediaPlayer?.start()
    }
}
