// Stand-in for the app's REST back end (not the real server): the match-making computation
// behind Member/MatchMaking. Birth date/time/zone -> UT -> the Moon's sidereal longitude
// (truncated lunar theory: the main periodic terms of Meeus, "Astronomical Algorithms" ch. 47;
// Lahiri ayanamsa) -> rashi and nakshatra -> the eight koota (Ashtakoota) points, out of 36.
package standin

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlin.math.floor
import kotlin.math.sin

object Koota {
    /** The StandardResult keys in the order the app lists them, and their maximum points. */
    val NAMES = listOf("varna", "vashya", "tara", "yoni", "maitri", "gan", "bhakut", "nadi")
    val MAX = doubleArrayOf(1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0)
    const val TOTAL = 36.0
    const val MINIMUM = 18.0

    val RASHI = listOf("Mesha", "Vrishabha", "Mithuna", "Karka", "Simha", "Kanya",
        "Tula", "Vrischika", "Dhanu", "Makara", "Kumbha", "Meena")
    val NAKSHATRA = listOf("Ashwini", "Bharani", "Krittika", "Rohini", "Mrigashira", "Ardra",
        "Punarvasu", "Pushya", "Ashlesha", "Magha", "Purva Phalguni", "Uttara Phalguni", "Hasta",
        "Chitra", "Swati", "Vishakha", "Anuradha", "Jyeshtha", "Mula", "Purva Ashadha",
        "Uttara Ashadha", "Shravana", "Dhanishta", "Shatabhisha", "Purva Bhadrapada",
        "Uttara Bhadrapada", "Revati")

    /** The Moon's sidereal position at one birth. */
    class Moon(val longitude: Double) {
        val rashi = (longitude / 30.0).toInt().coerceIn(0, 11)
        val nakshatra = (longitude / (360.0 / 27.0)).toInt().coerceIn(0, 26)
        val degreeInSign = longitude - rashi * 30.0
    }

    class Result(val boy: Moon, val girl: Moon, val points: DoubleArray) {
        val total get() = points.sum()
        val recommended get() = total >= MINIMUM
        val conclusion get() = if (recommended) "The match is recommended." else "The match is not recommended."
    }

    fun moon(date: LocalDate, time: LocalTime, zone: ZoneId): Moon {
        val instant = date.atTime(time).atZone(zone).toInstant()
        val jdUt = instant.epochSecond / 86400.0 + 2440587.5
        val year = date.year + (date.dayOfYear - 0.5) / 365.25
        val jdTt = jdUt + deltaT(year) / 86400.0
        val t = (jdTt - 2451545.0) / 36525.0
        return Moon(norm(moonTropicalLongitude(t) - lahiriAyanamsa(t)))
    }

    fun match(boy: Moon, girl: Moon) = Result(boy, girl, doubleArrayOf(
        varna(boy, girl), vashya(boy, girl), tara(boy, girl), yoni(boy, girl),
        maitri(boy, girl), gana(boy, girl), bhakoot(boy, girl), nadi(boy, girl)))

    // ---- the eight koota ----

    // Varna by rashi: 4 Brahmin, 3 Kshatriya, 2 Vaishya, 1 Shudra. 1 point if the boy's >= the girl's.
    private val VARNA = intArrayOf(3, 2, 1, 4, 3, 2, 1, 4, 3, 2, 1, 4)
    private fun varna(b: Moon, g: Moon) = if (VARNA[b.rashi] >= VARNA[g.rashi]) 1.0 else 0.0

    // Vashya group: 0 quadruped, 1 human, 2 water, 3 wild (Leo), 4 insect (Scorpio).
    // Sagittarius is human in its first half, quadruped in its second; Capricorn the reverse.
    private fun vashyaGroup(m: Moon) = when (m.rashi) {
        0, 1 -> 0
        2, 5, 6, 10 -> 1
        3, 11 -> 2
        4 -> 3
        7 -> 4
        8 -> if (m.degreeInSign < 15) 1 else 0
        else -> if (m.degreeInSign < 15) 0 else 2 // 9 Capricorn
    }
    private val VASHYA = arrayOf( // boy's group (row) x girl's group (column)
        doubleArrayOf(2.0, 1.0, 1.0, 0.5, 1.0),
        doubleArrayOf(0.0, 2.0, 0.5, 0.0, 1.0),
        doubleArrayOf(1.0, 0.5, 2.0, 1.0, 1.0),
        doubleArrayOf(0.5, 0.0, 1.0, 2.0, 0.0),
        doubleArrayOf(1.0, 1.0, 1.0, 0.0, 2.0))
    private fun vashya(b: Moon, g: Moon) = VASHYA[vashyaGroup(b)][vashyaGroup(g)]

    // Tara: count nakshatras each way; a remainder (mod 9) of 3, 5 or 7 is inauspicious. 1.5 per good side.
    private fun tara(b: Moon, g: Moon): Double {
        fun good(from: Int, to: Int) = ((to - from + 27) % 27 + 1) % 9 !in setOf(3, 5, 7)
        return (if (good(g.nakshatra, b.nakshatra)) 1.5 else 0.0) + (if (good(b.nakshatra, g.nakshatra)) 1.5 else 0.0)
    }

    // Yoni animal per nakshatra: 0 horse, 1 elephant, 2 sheep, 3 serpent, 4 dog, 5 cat, 6 rat,
    // 7 cow, 8 buffalo, 9 tiger, 10 deer, 11 monkey, 12 mongoose, 13 lion.
    private val YONI_OF = intArrayOf(0, 1, 2, 3, 3, 4, 5, 2, 5, 6, 6, 7, 8, 9, 8, 9, 10, 10, 4, 11, 12, 11, 13, 0, 13, 7, 1)
    private val YONI = arrayOf(
        intArrayOf(4, 2, 2, 3, 2, 2, 2, 1, 0, 1, 3, 3, 2, 1),
        intArrayOf(2, 4, 3, 3, 2, 2, 2, 2, 3, 1, 2, 3, 2, 0),
        intArrayOf(2, 3, 4, 2, 1, 2, 1, 3, 3, 1, 2, 0, 3, 1),
        intArrayOf(3, 3, 2, 4, 2, 1, 1, 1, 1, 2, 2, 2, 0, 2),
        intArrayOf(2, 2, 1, 2, 4, 2, 1, 2, 2, 1, 0, 2, 1, 1),
        intArrayOf(2, 2, 2, 1, 2, 4, 0, 2, 2, 1, 3, 3, 2, 1),
        intArrayOf(2, 2, 1, 1, 1, 0, 4, 2, 2, 2, 2, 2, 1, 2),
        intArrayOf(1, 2, 3, 1, 2, 2, 2, 4, 3, 0, 3, 2, 2, 1),
        intArrayOf(0, 3, 3, 1, 2, 2, 2, 3, 4, 1, 2, 2, 2, 1),
        intArrayOf(1, 1, 1, 2, 1, 1, 2, 0, 1, 4, 1, 1, 2, 1),
        intArrayOf(3, 2, 2, 2, 0, 3, 2, 3, 2, 1, 4, 2, 2, 1),
        intArrayOf(3, 3, 0, 2, 2, 3, 2, 2, 2, 1, 2, 4, 3, 2),
        intArrayOf(2, 2, 3, 0, 1, 2, 1, 2, 2, 2, 2, 3, 4, 2),
        intArrayOf(1, 0, 1, 2, 1, 1, 2, 1, 1, 1, 1, 2, 2, 4))
    private fun yoni(b: Moon, g: Moon) = YONI[YONI_OF[b.nakshatra]][YONI_OF[g.nakshatra]].toDouble()

    // Graha Maitri between the rashi lords: 0 Sun, 1 Moon, 2 Mars, 3 Mercury, 4 Jupiter, 5 Venus, 6 Saturn.
    private val LORD = intArrayOf(2, 5, 3, 1, 0, 3, 5, 2, 4, 6, 6, 4)
    private val MAITRI = arrayOf(
        doubleArrayOf(5.0, 5.0, 5.0, 4.0, 5.0, 0.0, 0.0),
        doubleArrayOf(5.0, 5.0, 4.0, 1.0, 4.0, 0.5, 0.5),
        doubleArrayOf(5.0, 4.0, 5.0, 0.5, 5.0, 3.0, 0.5),
        doubleArrayOf(4.0, 1.0, 0.5, 5.0, 0.5, 5.0, 4.0),
        doubleArrayOf(5.0, 4.0, 5.0, 0.5, 5.0, 0.5, 3.0),
        doubleArrayOf(0.0, 0.5, 3.0, 5.0, 0.5, 5.0, 5.0),
        doubleArrayOf(0.0, 0.5, 0.5, 4.0, 3.0, 5.0, 5.0))
    private fun maitri(b: Moon, g: Moon) = MAITRI[LORD[b.rashi]][LORD[g.rashi]]

    // Gana per nakshatra: 0 Deva, 1 Manushya, 2 Rakshasa. Boy's gana (row) x girl's gana (column).
    private val GANA_OF = intArrayOf(0, 1, 2, 1, 0, 1, 0, 0, 2, 2, 1, 1, 0, 2, 0, 2, 0, 2, 2, 1, 1, 0, 2, 2, 1, 1, 0)
    private val GANA = arrayOf(
        doubleArrayOf(6.0, 6.0, 0.0),
        doubleArrayOf(5.0, 6.0, 0.0),
        doubleArrayOf(1.0, 0.0, 6.0))
    private fun gana(b: Moon, g: Moon) = GANA[GANA_OF[b.nakshatra]][GANA_OF[g.nakshatra]]

    // Bhakoot: the rashis 2/12, 5/9 or 6/8 apart give 0, every other distance 7.
    private fun bhakoot(b: Moon, g: Moon): Double {
        val d = (b.rashi - g.rashi + 12) % 12 + 1
        return if (d in setOf(2, 12, 5, 9, 6, 8)) 0.0 else 7.0
    }

    // Nadi per nakshatra: 0 Adi, 1 Madhya, 2 Antya, going to and fro, so it repeats every six
    // nakshatras (Magha is Antya, Hasta Adi). The same nadi gives 0, different 8.
    private val NADI_OF = intArrayOf(0, 1, 2, 2, 1, 0)
    private fun nadiOf(n: Int) = NADI_OF[n % 6]
    private fun nadi(b: Moon, g: Moon) = if (nadiOf(b.nakshatra) == nadiOf(g.nakshatra)) 0.0 else 8.0

    // ---- astronomy ----

    private fun norm(deg: Double) = deg - 360.0 * floor(deg / 360.0)
    private fun rad(deg: Double) = Math.toRadians(deg)

    /** TT - UT in seconds (polynomial fits by Espenak and Meeus); small beside the Moon's 0.5"/s. */
    private fun deltaT(year: Double): Double = when {
        year < 1941 -> 24.0
        year < 1961 -> (year - 1950).let { 29.07 + 0.407 * it - it * it / 233 + it * it * it / 2547 }
        year < 1986 -> (year - 1975).let { 45.45 + 1.067 * it - it * it / 260 - it * it * it / 718 }
        year < 2005 -> (year - 2000).let {
            63.86 + 0.3345 * it - 0.060374 * it * it + 0.0017275 * it * it * it +
                0.000651814 * it * it * it * it + 0.00002373599 * it * it * it * it * it
        }
        year < 2050 -> (year - 2000).let { 62.92 + 0.32217 * it + 0.005589 * it * it }
        else -> 93.0
    }

    /** Lahiri (Chitrapaksha) ayanamsa: 23 deg 51' 25.53" at J2000 plus general precession. */
    private fun lahiriAyanamsa(t: Double) = 23.857092 + (5028.796195 * t + 1.1054348 * t * t) / 3600.0

    // Meeus table 47.A, the largest terms: multiples of D, M, M', F and the sine coefficient (1e-6 deg).
    private val TERMS = intArrayOf(
        0, 0, 1, 0, 6288774, 2, 0, -1, 0, 1274027, 2, 0, 0, 0, 658314, 0, 0, 2, 0, 213618,
        0, 1, 0, 0, -185116, 0, 0, 0, 2, -114332, 2, 0, -2, 0, 58793, 2, -1, -1, 0, 57066,
        2, 0, 1, 0, 53322, 2, -1, 0, 0, 45758, 0, 1, -1, 0, -40923, 1, 0, 0, 0, -34720,
        0, 1, 1, 0, -30383, 2, 0, 0, -2, 15327, 0, 0, 1, 2, -12528, 0, 0, 1, -2, 10980,
        4, 0, -1, 0, 10675, 0, 0, 3, 0, 10034, 4, 0, -2, 0, 8548, 2, 1, -1, 0, -7888,
        2, 1, 0, 0, -6766, 1, 0, -1, 0, -5163, 1, 1, 0, 0, 4987, 2, -1, 1, 0, 4036,
        2, 0, 2, 0, 3994, 4, 0, 0, 0, 3861, 2, 0, -3, 0, 3665, 0, 1, -2, 0, -2689,
        2, 0, -1, 2, -2602, 2, -1, -2, 0, 2390, 1, 0, 1, 0, -2348, 2, -2, 0, 0, 2236,
        0, 1, 2, 0, -2120, 0, 2, 0, 0, -2069, 2, -2, -1, 0, 2048, 2, 0, 1, -2, -1773,
        2, 0, 0, 2, -1595, 4, -1, -1, 0, 1215, 0, 0, 2, 2, -1110, 3, 0, -1, 0, -892,
        2, 1, 1, 0, -810, 4, -1, -2, 0, 759, 0, 2, -1, 0, -713, 2, 2, -1, 0, -700,
        2, 1, -2, 0, 691, 2, -1, 0, -2, 596, 4, 0, 1, 0, 549, 0, 0, 4, 0, 537,
        4, -1, 0, 0, 520, 1, 0, -2, 0, -487)

    /** Geometric ecliptic longitude of the Moon, mean equinox of date (degrees); t in Julian centuries TT. */
    fun moonTropicalLongitude(t: Double): Double {
        val t2 = t * t; val t3 = t2 * t; val t4 = t3 * t
        val lp = 218.3164477 + 481267.88123421 * t - 0.0015786 * t2 + t3 / 538841 - t4 / 65194000
        val d = 297.8501921 + 445267.1114034 * t - 0.0018819 * t2 + t3 / 545868 - t4 / 113065000
        val m = 357.5291092 + 35999.0502909 * t - 0.0001536 * t2 + t3 / 24490000
        val mp = 134.9633964 + 477198.8675055 * t + 0.0087414 * t2 + t3 / 69699 - t4 / 14712000
        val f = 93.2720950 + 483202.0175233 * t - 0.0036539 * t2 - t3 / 3526000 + t4 / 863310000
        val e = 1 - 0.002516 * t - 0.0000074 * t2
        var sum = 0.0
        for (i in TERMS.indices step 5) {
            val arg = TERMS[i] * d + TERMS[i + 1] * m + TERMS[i + 2] * mp + TERMS[i + 3] * f
            val eFactor = when (kotlin.math.abs(TERMS[i + 1])) { 1 -> e; 2 -> e * e; else -> 1.0 }
            sum += TERMS[i + 4] * eFactor * sin(rad(norm(arg)))
        }
        val a1 = 119.75 + 131.849 * t
        val a2 = 53.09 + 479264.290 * t
        sum += 3958 * sin(rad(norm(a1))) + 1962 * sin(rad(norm(lp - f))) + 318 * sin(rad(norm(a2)))
        return norm(lp + sum / 1e6)
    }
}
