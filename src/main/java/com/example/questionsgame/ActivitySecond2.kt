/*
 * Shows a random football player's name and picture from one of two fixed lists, then runs a
 * sixty-second countdown round with a progress bar, a looping tick sound in the last ten seconds
 * and a buzzer at the end. onCreate binds the views and sounds first, hides the timer controls and
 * wires the buttons: picking a list enables Start, Start shows the controls and begins a
 * CountDownTimer, the resume button toggles pause and resume, and reset cancels. The timer
 * callbacks and the button handlers share remainingTime, timeWhenStopped and isTimerRunning. Since
 * CountDownTimer cannot be paused, a pause cancels it and a resume builds a new one from the saved
 * remaining time.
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

/**
 * Every lateinit view below is assigned in DefineVariables, so that call must come before any
 * handler, timer callback or visibility helper runs.
 */
class ActivitySecond2 : AppCompatActivity() {
    lateinit var mAdView: AdView
    lateinit var playerName_tv: TextView
    lateinit var timer_tv: TextView
    lateinit var pb: ProgressBar
    lateinit var image: ImageView
    lateinit var startButton: Button
    lateinit var resume_button: Button
    lateinit var reset_button: Button
    lateinit var local_button: Button
    lateinit var international_button: Button
    /**
     * Length of a full round in milliseconds (60 s). It is also the fixed denominator for the
     * progress bar, even when a resumed timer starts from less.
     */
    val roundTime = 60000L
    /**
     * Milliseconds left, written on every tick and read by updateTextView. cancel puts it back to
     * roundTime, and pauseTimer copies it into timeWhenStopped.
     */
    var remainingTime = roundTime
    /**
     * Snapshot taken by pauseTimer and used by resume as the length of the new countdown.
     */
    var timeWhenStopped: Long = 0
    /**
     * Holds the tick sound for the last ten seconds. Both players are nullable because
     * MediaPlayer.create returns null when it cannot build the player, which is also why they are
     * reached through safe calls.
     */
    var mediaPlayer: MediaPlayer? = null
    var wrongBuzzer: MediaPlayer? = null

    // timer
    var timer: CountDownTimer? = null
    /**
     * True from startTimer until onFinish, pause or cancel. It decides whether the resume button
     * pauses or resumes, and it stops Start from creating a second, overlapping timer.
     */
    var isTimerRunning = false
    var isTimerPaused = false

    /**
     * Setup runs in a fixed order: inflate the layout, bind the views, hide the timer controls,
     * then attach listeners. Start stays disabled until a list button has put a player on screen.
     */
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // findViewById searches the layout inflated here, so this call has to come before
        // DefineVariables.
        setContentView(R.layout.activity_second2)
        DefineVariables()
        invisible()
        startButton.isEnabled = false // disable the button until a player has been loaded

        // Start locks both list buttons so the shown player cannot change during a round, and
        // enables the pause/resume button. The running check means a second tap cannot start a
        // second timer.
        startButton.setOnClickListener {
            visible()
            resume_button.isEnabled = true
            international_button.isEnabled = false
            local_button.isEnabled = false
            if (!isTimerRunning) {
                // A new round always counts down from the full roundTime and ignores any
                // remainingTime left over from an earlier round.
                startTimer(roundTime)
            }
        }
        // Reset stops the countdown and rewinds it to a full round but keeps the current player
        // shown.
        reset_button.setOnClickListener {
            cancel()
        }
        // Tapping the same button pauses when the timer runs and resumes otherwise, so
        // isTimerRunning must stay accurate in every path that starts or stops the timer.
        resume_button.setOnClickListener {
            if (isTimerRunning) {
                pauseTimer()
            } else {
                resume()
            }
        }
        // Each tap draws a new random player and replaces the shown image and name. It also
        // enables Start, which onFinish disables again at the end of a round.
        international_button.setOnClickListener{
            startButton.isEnabled = true
            generateRandomInternationalPlayer()
        }
        local_button.setOnClickListener{
            startButton.isEnabled = true
            generateRandomLocalPlayer()
        }
    }


    // binds the views and loads the sounds
    fun DefineVariables() {
        // Each id must exist in activity_second2, because the lateinit fields expect a non-null
        // view.
        playerName_tv = findViewById(R.id.playerName_tv1)
        timer_tv = findViewById(R.id.timer_tv1)
        pb = findViewById(R.id.progressBar1)
        image = findViewById(R.id.imageView1)
        startButton = findViewById(R.id.buttonStart1)
        reset_button = findViewById(R.id.reset_button1)
        resume_button = findViewById(R.id.resume_button1)
        international_button = findViewById(R.id.international_bt)
        local_button = findViewById(R.id.local_bt)
        // Both sounds are loaded once here and released in onDestroy.
        mediaPlayer = MediaPlayer.create(this, R.raw.timer_ticks)
        wrongBuzzer = MediaPlayer.create(this, R.raw.wrong_buzzer)
    }

    /**
     * Pairs the displayed name with the drawable resource shown in the ImageView.
     */
    data class Player(val name: String, val imageResourceId: Int)

    /**
     * Each entry is drawn with equal chance, so a player listed more than once comes up
     * proportionally more often.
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
        Player("دالي بليند", R.drawable.bline_daley),
        Player("برونو فيرنانديز", R.drawable.brono_fernardez),
        Player("مارسيلو بروزوفيتش", R.drawable.brozovic),
        Player("كانسيلو", R.drawable.cancelo),
        Player("دانيلو", R.drawable.danuelo),
        Player("داروين نونيز", R.drawable.darwen),
        Player("إدين دجيكو", R.drawable.dejko),
        Player("ديونج", R.drawable.dejong),
        Player("مارسيل ديسايي", R.drawable.desayeeh),
        Player("جيوفري كوندوبيا", R.drawable.dobia),
        Player("اسباس", R.drawable.espas),
        Player("إيفان بيريشيتش", R.drawable.evan_peri),
        Player("ألكسندر إيزاك", R.drawable.ezaik),
        Player("راداميل فالكاو", R.drawable.fallko),
        Player("فاتي", R.drawable.fate),
        Player("دوشان فلاهوفيتش", R.drawable.flahofetch),
        Player("فودين", R.drawable.foden),
        Player("فريد", R.drawable.fred),
        Player("جاكبو", R.drawable.gakpo),
        Player("يوشكو جفارديول", R.drawable.gevardyole),
        Player("اشرف حكيمي", R.drawable.hakemi),
        Player("هيكتور بيليرين", R.drawable.hector),
        Player("هيجواين", R.drawable.hegian),
        Player("سيباستيان هالير", R.drawable.hular),
        Player("براهيم دياز", R.drawable.ibrahim_dais),
        Player("إيموبيلي", R.drawable.immoble),
        Player("غونزالو راموس", R.drawable.jonzlo_ramous),
        Player("مويسيس كايسيدو", R.drawable.kases),
        Player("كيسيه", R.drawable.keseh),
        Player("كيميتش", R.drawable.kimmich),
        Player("كفاراتسخيليا", R.drawable.kvaratskhelia),
        Player("ليساندرو مارتينيز", R.drawable.lesandro_marte),
        Player("رينان لودي", R.drawable.lorde),
        Player("هيرفينغ لوزانو", R.drawable.lozano),
        Player("لوكس هيرنارديز", R.drawable.lucas_hernardes),
        Player("ماركوس", R.drawable.marcos_alonso),
        Player("جبريال مرتنيللي", R.drawable.martinile),
        Player("ماتا", R.drawable.mata),
        Player("هنريخ مخيتاريان", R.drawable.mekhtaryan),
        Player("دريس ميرتنز", R.drawable.mertens),
        Player("ميسي", R.drawable.messi),
        Player("ماديسون", R.drawable.middison),
        Player("ميللنر", R.drawable.milner),
        Player("ألان ماكسيمين", R.drawable.mixaman),
        Player("مولر", R.drawable.muler),
        Player("نافاس", R.drawable.navas),
        Player("كريستوفر نكونكو", R.drawable.nokoko),
        Player("اوديحارد", R.drawable.ode_gard),
        Player("سيرجي أوريير", R.drawable.oreah),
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
    /**
     * The list must not be empty, because Random.nextInt(0) throws.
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
        Player("زيزو", R.drawable.zezo),
    )
    /**
     * Random.nextInt(size) returns an index from 0 to size-1, so the lookup stays in range. The
     * name and image always come from the same entry.
     */
    private fun generateRandomInternationalPlayer() {
        val randomIndex = Random.nextInt(internationalPlayers.size)
        val player = internationalPlayers[randomIndex]

        image.setImageResource(player.imageResourceId)
        playerName_tv.text = player.name
    }
    /**
     * Same as the international version but drawn from localPlayers. For example, with 25 entries
     * the index falls between 0 and 24.
     */
    private fun generateRandomLocalPlayer() {
        val randomIndex = Random.nextInt(localPlayers.size)
        val player = localPlayers[randomIndex]
        image.setImageResource(player.imageResourceId)
        playerName_tv.text = player.name
    }
    /**
     * startTime is roundTime for a new round or the paused snapshot on resume. Ticks come every
     * 1000 ms, and each tick overwrites remainingTime with the timer's own count.
     */
    private fun startTimer(startTime: Long){
        timer = object : CountDownTimer(startTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                remainingTime = millisUntilFinished
                updateTextView()
                // Progress is computed against the full round. For example, 30000 ms left gives
                // 30000/60000*100 = 50, so after a resume the bar continues from where it stopped
                // instead of refilling.
                pb.progress = ((remainingTime.toDouble() / roundTime) * 100).toInt()
                // This compares the label, so updateTextView must run before it on each tick. The
                // tick sound starts on the tick whose label reads 00:10.
                if (timer_tv.text == "00:10") {
                    playSound()
                }
            }
            // At the end the list buttons come back and Start is disabled until a new player is
            // picked. The tick sound is rewound, the buzzer plays and the timer controls are
            // hidden.
            override fun onFinish() {
                Toast.makeText(this@ActivitySecond2, "Finished", Toast.LENGTH_SHORT).show()
                isTimerRunning = false
                startButton.isEnabled = false
                local_button.isEnabled = true
                international_button.isEnabled = true
                stopSound()
                wrongBuzzer?.start()
                invisible()
            }
        }.start()
        // These flags and the button label are set right after scheduling, so later taps on Start
        // or on the toggle see a running timer.
        isTimerRunning = true
        startButton.isEnabled = false
        resume_button.text = "إيقاف"
    }
    /**
     * Integer division truncates the value, so any remainingTime from 10000 to 10999 reads 00:10.
     * For example, 59400 ms gives 59 seconds, 0 minutes and "00:59". Locale.US keeps ASCII digits,
     * which the exact "00:10" comparison in onTick depends on, whatever the device locale.
     */
    internal fun updateTextView() {
        val totalSeconds = remainingTime / 1000
        val minutes = totalSeconds / 60
        val seconds = remainingTime / 1000 % 60
        val timeFormatted = String.format(Locale.US, "%02d:%02d", minutes, seconds)
        timer_tv.text = timeFormatted
    }
    /**
     * Cancels without hiding the controls. The label shows a full round again, the bar is set to
     * 100 to match, and Start and the list buttons are re-enabled. Resume stays disabled until
     * Start is pressed again, so it cannot resume a timer that was reset.
     */
    private fun cancel() {
        // Cancel the current timer
        timer?.cancel()
        // Reset the remaining time
        remainingTime= roundTime
        updateTextView()
        isTimerRunning = false
        pb.progress = 100
        resume_button.text = "ايقاف"
        startButton.isEnabled = true
        international_button.isEnabled = true
        local_button.isEnabled = true
        resume_button.isEnabled = false
        stopSound()
    }
    /**
     * A cancelled CountDownTimer cannot continue, so the remaining time is kept in timeWhenStopped
     * for resume to build a new timer from. The tick sound is paused and rewound while stopped.
     */
    private fun pauseTimer() {
        timer?.cancel()
        isTimerRunning = false
        isTimerPaused = false // Reset flag to indicate timer is not paused
        // Set timeWhenStopped to remainingTime
        timeWhenStopped = remainingTime
        resume_button.text = "استئناف"
        stopSound()
    }
    /**
     * startTimer sets isTimerRunning and the button label, so the toggle works the same on the
     * next tap.
     */
    private fun resume() {
        // Start the timer with the remaining time
        startTimer(timeWhenStopped)
        isTimerPaused = false // Reset flag to indicate timer is not paused
        // Resuming in the last ten seconds restarts the tick sound right away, since no later tick
        // reads 00:10.
        if (!mediaPlayer!!.isPlaying && timeWhenStopped <= 10000) {
            // For example, pausing at 8000 ms and resuming starts the ticks at once, while pausing
            // at 25000 ms leaves them to the tick that reads 00:10.
            mediaPlayer?.start()
        }
    }
    /**
     * The timer is cancelled so that no tick or finish callback runs against released players or
     * views after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Release the MediaPlayer resources when the activity is destroyed
        mediaPlayer?.release()
        wrongBuzzer?.release()
        timer?.cancel()
    }
    /**
     * Pausing and seeking to 0 rewinds the sound, so the next playSound starts it from the
     * beginning. Pause, cancel and onFinish all call this.
     */
    internal fun stopSound() {
        mediaPlayer?.pause()
        mediaPlayer?.seekTo(0)
    }
    /**
     * Called from onTick when the label reads 00:10. resume also starts the sound directly when it
     * resumes in the last ten seconds.
     */
    internal fun playSound() {
        mediaPlayer?.start()
    }
    /**
     * INVISIBLE keeps each view's layout space, so the player image and buttons do not move when
     * the timer controls are hidden or shown.
     */
    internal fun invisible() {
        timer_tv.visibility = View.INVISIBLE
        pb.visibility = View.INVISIBLE
        resume_button.visibility = View.INVISIBLE
        reset_button.visibility = View.INVISIBLE
    }
    /**
     * Reverses invisible for the same four views. It runs only from Start, so the controls appear
     * when a round begins.
     */
    private fun visible() {
        resume_button.visibility = View.VISIBLE
        reset_button.visibility = View.VISIBLE
        pb.visibility = View.VISIBLE
        timer_tv.visibility = View.VISIBLE
    }
}
