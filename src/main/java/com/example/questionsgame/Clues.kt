/*
 * Fixed data for the clue game: six names and, index for index, their clue triples, which the clue
 * screen shows and ClueGameTest checks.
 */
package com.example.questionsgame

// The clue game's players (ActivitySecond1) and their clues: keysList[i] holds the three clues
// of players[i], in the order they are shown.
val players = listOf("ميسي", "محمد صلاح", "مبابي", "بنزيما", "نيمار", "زيزو")

/**
 * Keep one entry per players entry and exactly three clues in each, because ClueGameTest asserts
 * both and maps a shown triple back to its name by index.
 */
val keysList = listOf(
    listOf("لاعب أرجنتيني", "بدأ مسيرته في برشلونة", "فاز بكأس العالم 2022"),
    listOf("لاعب مصري", "جناح ليفربول", "يلقب بالملك المصري"),
    listOf("لاعب فرنسي", "فاز بكأس العالم 2018", "انتقل من باريس سان جيرمان إلى ريال مدريد"),
    listOf("لاعب فرنسي", "مهاجم ريال مدريد لسنوات طويلة", "فاز بالكرة الذهبية 2022"),
    listOf("لاعب برازيلي", "لعب في برشلونة مع ميسي وسواريز", "أغلى صفقة في التاريخ"),
    listOf("لاعب مصري", "يرتدي القميص رقم 10 في الزمالك", "اسمه أحمد سيد"),
)
