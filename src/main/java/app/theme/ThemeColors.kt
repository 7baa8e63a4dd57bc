/*
 * Holds fixed tonal palettes and builds one light and one dark Material 3 ColorScheme from them;
 * both schemes are created once, when the file is first loaded, and the two getters at the end
 * return them. Each scheme role takes one tone from a palette. The light scheme puts accents on
 * mid tones and surfaces on high tones, and the dark scheme turns that around. A violet accent is
 * chosen at composition time from the system dark-theme setting, and two functions return fixed
 * gradient color lists. All values are read-only top-level vals, so no call order is needed.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Tonal palettes; the number is the tone (0 = black, 100 = white).
private val Primary0 = Color(0xFF000000)
/**
 * Each literal is 32-bit ARGB as read by Compose's Color(Long); the leading FF makes the color
 * fully opaque. Every palette except Violet uses the same 28 tone steps (0, 4, 5, 6, 10, 12, 17,
 * 20, 22, 24, 25, 30, 35, 40, 50, 60, 70, 80, 87, 90, 92, 94, 95, 96, 97, 98, 99, 100), so moving
 * a role to a neighbouring tone in any of them means changing only the numeric suffix.
 */
private val Primary4 = Color(0xFF000E23)
private val Primary5 = Color(0xFF001128)
private val Primary6 = Color(0xFF00132D)
private val Primary10 = Color(0xFF001C3B)
private val Primary12 = Color(0xFF002042)
private val Primary17 = Color(0xFF002A54)
private val Primary20 = Color(0xFF003060)
private val Primary22 = Color(0xFF003567)
private val Primary24 = Color(0xFF00396F)
private val Primary25 = Color(0xFF003B73)
private val Primary30 = Color(0xFF004787)
private val Primary35 = Color(0xFF00529C)
private val Primary40 = Color(0xFF005EB1)
private val Primary50 = Color(0xFF0E77DA)
private val Primary60 = Color(0xFF3E92F6)
private val Primary70 = Color(0xFF74ADFF)
private val Primary80 = Color(0xFFA6C8FF)
private val Primary87 = Color(0xFFC7DBFF)
private val Primary90 = Color(0xFFD5E3FF)
private val Primary92 = Color(0xFFDEE8FF)
private val Primary94 = Color(0xFFE7EEFF)
private val Primary95 = Color(0xFFEBF1FF)
private val Primary96 = Color(0xFFF0F3FF)
private val Primary97 = Color(0xFFF5F6FF)
private val Primary98 = Color(0xFFF9F9FF)
private val Primary99 = Color(0xFFFDFBFF)
private val Primary100 = Color(0xFFFFFFFF)

/**
 * In every palette, including Violet at tone 100, tone 0 is 0xFF000000 and tone 100 is 0xFFFFFFFF,
 * so those two ends give the same color whichever palette they are taken from.
 */
private val Secondary0 = Color(0xFF000000)
private val Secondary4 = Color(0xFF050E1D)
private val Secondary5 = Color(0xFF071120)
private val Secondary6 = Color(0xFF091423)
private val Secondary10 = Color(0xFF121C2B)
private val Secondary12 = Color(0xFF16202F)
private val Secondary17 = Color(0xFF202A3A)
private val Secondary20 = Color(0xFF273141)
private val Secondary22 = Color(0xFF273141)
private val Secondary24 = Color(0xFF303A4A)
private val Secondary25 = Color(0xFF323C4C)
private val Secondary30 = Color(0xFF3D4758)
private val Secondary35 = Color(0xFF495364)
private val Secondary40 = Color(0xFF555F71)
private val Secondary50 = Color(0xFF6D778A)
private val Secondary60 = Color(0xFF8791A5)
private val Secondary70 = Color(0xFFA1ACC0)
private val Secondary80 = Color(0xFFBDC7DC)
private val Secondary87 = Color(0xFFD0DAF0)
private val Secondary90 = Color(0xFFD9E3F8)
private val Secondary92 = Color(0xFFDEE8FE)
private val Secondary94 = Color(0xFFE7EEFF)
private val Secondary95 = Color(0xFFEBF1FF)
private val Secondary96 = Color(0xFFF0F3FF)
private val Secondary97 = Color(0xFFF5F6FF)
private val Secondary98 = Color(0xFFF9F9FF)
private val Secondary99 = Color(0xFFFDFBFF)
private val Secondary100 = Color(0xFFFFFFFF)

private val Tertiary0 = Color(0xFF000000)
private val Tertiary4 = Color(0xFF190621)
private val Tertiary5 = Color(0xFF1C0824)
private val Tertiary6 = Color(0xFF1E0B27)
private val Tertiary10 = Color(0xFF27132F)
private val Tertiary12 = Color(0xFF27132F)
private val Tertiary17 = Color(0xFF37223F)
private val Tertiary20 = Color(0xFF3E2846)
private val Tertiary22 = Color(0xFF422D4A)
private val Tertiary24 = Color(0xFF47314F)
private val Tertiary25 = Color(0xFF493351)
private val Tertiary30 = Color(0xFF553F5D)
private val Tertiary35 = Color(0xFF624A69)
private val Tertiary40 = Color(0xFF6E5676)
private val Tertiary50 = Color(0xFF886E90)
private val Tertiary60 = Color(0xFFA387AA)
private val Tertiary70 = Color(0xFFBEA2C6)
private val Tertiary80 = Color(0xFFDBBDE2)
private val Tertiary87 = Color(0xFFEFD0F6)
private val Tertiary90 = Color(0xFFF8D8FF)
private val Tertiary92 = Color(0xFFFAE0FF)
private val Tertiary94 = Color(0xFFFDE7FF)
private val Tertiary95 = Color(0xFFFEEBFF)
private val Tertiary96 = Color(0xFFFFEFFF)
private val Tertiary97 = Color(0xFFFFF3FD)
private val Tertiary98 = Color(0xFFFFF7FB)
private val Tertiary99 = Color(0xFFFFFBFF)
private val Tertiary100 = Color(0xFFFFFFFF)

/**
 * The schemes take error roles from opposite ends of this palette: light uses Error50 on Error100
 * with an Error90 container, and dark uses Error80 on Error20 with an Error30 container.
 */
private val Error0 = Color(0xFF000000)
private val Error4 = Color(0xFF280001)
private val Error5 = Color(0xFF2D0001)
private val Error6 = Color(0xFF310001)
private val Error10 = Color(0xFF410002)
private val Error12 = Color(0xFF490002)
private val Error17 = Color(0xFF5C0004)
private val Error20 = Color(0xFF690005)
private val Error22 = Color(0xFF710005)
private val Error24 = Color(0xFF790006)
private val Error25 = Color(0xFF7E0007)
private val Error30 = Color(0xFF93000A)
private val Error35 = Color(0xFFA80710)
private val Error40 = Color(0xFFBA1A1A)
private val Error50 = Color(0xFFDE3730)
private val Error60 = Color(0xFFFF5449)
private val Error70 = Color(0xFFFF897D)
private val Error80 = Color(0xFFFFB4AB)
private val Error87 = Color(0xFFFFCFC9)
private val Error90 = Color(0xFFFFDAD6)
private val Error92 = Color(0xFFFFE2DE)
private val Error94 = Color(0xFFFFE9E6)
private val Error95 = Color(0xFFFFEDEA)
private val Error96 = Color(0xFFFFF0EE)
private val Error97 = Color(0xFFFFF4F3)
private val Error98 = Color(0xFFFFF8F7)
private val Error99 = Color(0xFFFFFBFF)
private val Error100 = Color(0xFFFFFFFF)

private val Green0 = Color(0xFF000000)
private val Green4 = Color(0xFF001202)
private val Green5 = Color(0xFF001503)
private val Green6 = Color(0xFF001803)
private val Green10 = Color(0xFF002105)
private val Green12 = Color(0xFF002606)
private val Green17 = Color(0xFF00320B)
private val Green20 = Color(0xFF00390D)
private val Green22 = Color(0xFF003E0F)
private val Green24 = Color(0xFF004311)
private val Green25 = Color(0xFF004612)
private val Green30 = Color(0xFF005317)
private val Green35 = Color(0xFF145F22)
private val Green40 = Color(0xFF236C2D)
private val Green50 = Color(0xFF3E8643)
private val Green60 = Color(0xFF58A05B)
private val Green70 = Color(0xFF72BC73)
private val Green80 = Color(0xFF8DD88C)
private val Green87 = Color(0xFFA0EC9E)
private val Green90 = Color(0xFFA8F5A6)
private val Green92 = Color(0xFFAEFBAB)
private val Green94 = Color(0xFFBAFFB6)
private val Green95 = Color(0xFFC7FFC2)
private val Green96 = Color(0xFFD4FFCE)
private val Green97 = Color(0xFFE0FFDA)
private val Green98 = Color(0xFFEBFFE5)
private val Green99 = Color(0xFFF6FFF0)
private val Green100 = Color(0xFFFFFFFF)

/**
 * Neutral supplies background, surface, inverse surface and the surface-container ladder in both
 * schemes. Going up the ladder from Lowest to Highest moves the tone away from the page: 100, 98,
 * 96, 94, 92 in light and 5, 10, 12, 17, 20 in dark.
 */
private val Neutral0 = Color(0xFF000000)
private val Neutral4 = Color(0xFF0D0E11)
private val Neutral5 = Color(0xFF101114)
private val Neutral6 = Color(0xFF121316)
private val Neutral10 = Color(0xFF161C27)
private val Neutral12 = Color(0xFF1E2023)
private val Neutral17 = Color(0xFF292A2D)
private val Neutral20 = Color(0xFF2F3033)
private val Neutral22 = Color(0xFF343538)
private val Neutral24 = Color(0xFF38393C)
private val Neutral25 = Color(0xFF38393C)
private val Neutral30 = Color(0xFF46474A)
private val Neutral35 = Color(0xFF515256)
private val Neutral40 = Color(0xFF5E5E62)
private val Neutral50 = Color(0xFF76777A)
private val Neutral60 = Color(0xFF909094)
private val Neutral70 = Color(0xFFABABAE)
private val Neutral80 = Color(0xFFC7C6CA)
private val Neutral87 = Color(0xFFDAD9DD)
private val Neutral90 = Color(0xFFE3E2E6)
private val Neutral92 = Color(0xFFE9E7EB)
private val Neutral94 = Color(0xFFEEEDF1)
private val Neutral95 = Color(0xFFF1F0F4)
private val Neutral96 = Color(0xFFF4F3F7)
private val Neutral97 = Color(0xFFF7F6FA)
private val Neutral98 = Color(0xFFFAF9FD)
private val Neutral99 = Color(0xFFFDFBFF)
private val Neutral100 = Color(0xFFFFFFFF)

/**
 * NeutralVariant feeds surfaceVariant, onSurfaceVariant and outlineVariant: tones 95, 30 and 87 in
 * light, and 30, 87 and 25 in dark.
 */
private val NeutralVariant0 = Color(0xFF000000)
private val NeutralVariant4 = Color(0xFF0B0E15)
private val NeutralVariant5 = Color(0xFF0D1117)
private val NeutralVariant6 = Color(0xFF10141A)
private val NeutralVariant10 = Color(0xFF181C22)
private val NeutralVariant12 = Color(0xFF1C2026)
private val NeutralVariant17 = Color(0xFF262A31)
private val NeutralVariant20 = Color(0xFF2D3038)
private val NeutralVariant22 = Color(0xFF31353C)
private val NeutralVariant24 = Color(0xFF363941)
private val NeutralVariant25 = Color(0xFF383B43)
private val NeutralVariant30 = Color(0xFF43474E)
private val NeutralVariant35 = Color(0xFF4F525A)
private val NeutralVariant40 = Color(0xFF5B5E66)
private val NeutralVariant50 = Color(0xFF74777F)
private val NeutralVariant60 = Color(0xFF8D9199)
private val NeutralVariant70 = Color(0xFFA8ABB4)
private val NeutralVariant80 = Color(0xFFC4C6CF)
private val NeutralVariant87 = Color(0xFFD7DAE3)
private val NeutralVariant90 = Color(0xFFE0E2EC)
private val NeutralVariant92 = Color(0xFFE5E8F1)
private val NeutralVariant94 = Color(0xFFEBEEF7)
private val NeutralVariant95 = Color(0xFFEEF0FA)
private val NeutralVariant96 = Color(0xFFF1F3FD)
private val NeutralVariant97 = Color(0xFFF5F6FF)
private val NeutralVariant98 = Color(0xFFF9F9FF)
private val NeutralVariant99 = Color(0xFFFDFBFF)
private val NeutralVariant100 = Color(0xFFFFFFFF)

/**
 * Violet is not passed into either scheme; aiAccent reads it and picks tone 50 or 80.
 */
private val Violet10 = Color(0xFF23005B)
private val Violet20 = Color(0xFF3C0091)
private val Violet30 = Color(0xFF5326AD)
private val Violet50 = Color(0xFF855EE1)
private val Violet80 = Color(0xFFD0BCFF)
private val Violet90 = Color(0xFFE9DDFF)
private val Violet100 = Color(0xFFFFFFFF)


/**
 * Every container here is paired with an "on" color from the far end of its palette. For example,
 * primaryContainer Primary90 holds text in Primary10, 80 tone steps apart. Roles not passed keep
 * lightColorScheme's defaults. copy(alpha = 0.3f) keeps the RGB of Neutral100 and sets alpha to
 * 0.3, so the scrim is translucent white.
 */
private val lightScheme = lightColorScheme(
    primary = Primary50,
    onPrimary = Primary100,
    primaryContainer = Primary90,
    onPrimaryContainer = Primary10,
    inversePrimary = Primary80,
    secondary = Secondary50,
    onSecondary = Secondary100,
    secondaryContainer = Secondary90,
    onSecondaryContainer = Secondary10,
    tertiary = Tertiary50,
    onTertiary = Tertiary100,
    tertiaryContainer = Tertiary90,
    onTertiaryContainer = Tertiary10,
    background = Neutral98,
    onBackground = Neutral10,
    surface = Neutral100,
    onSurface = Neutral10,
    surfaceVariant = NeutralVariant95,
    onSurfaceVariant = NeutralVariant30,
    inverseSurface = Neutral6,
    inverseOnSurface = Neutral98,
    error = Error50,
    onError = Error100,
    errorContainer = Error90,
    onErrorContainer = Error10,
    outline = Neutral50,
    outlineVariant = NeutralVariant87,
    scrim = Neutral100.copy(alpha = 0.3f),
    surfaceBright = Neutral100,
    surfaceContainer = Neutral96,
    surfaceContainerHigh = Neutral94,
    surfaceContainerHighest = Neutral92,
    surfaceContainerLow = Neutral98,
    surfaceContainerLowest = Neutral100,
    surfaceDim = Neutral90,
)

/**
 * Tones move down for the dark scheme. Accents sit at tone 80 over "on" colors at 0 or 20, and
 * containers sit at 30 under text at 90. inversePrimary is Primary50, which is the light scheme's
 * primary, so inverse content uses the light accent. outline is Neutral50 in both schemes.
 */
private val darkScheme = darkColorScheme(
    primary = Primary80,
    onPrimary = Primary0,
    primaryContainer = Primary30,
    onPrimaryContainer = Primary90,
    inversePrimary = Primary50,
    secondary = Secondary80,
    onSecondary = Secondary20,
    secondaryContainer = Secondary30,
    onSecondaryContainer = Secondary90,
    tertiary = Tertiary80,
    onTertiary = Tertiary20,
    tertiaryContainer = Tertiary30,
    onTertiaryContainer = Tertiary90,
    background = Neutral5,
    onBackground = Neutral90,
    surface = Neutral4,
    onSurface = Neutral94,
    surfaceVariant = NeutralVariant30,
    onSurfaceVariant = NeutralVariant87,
    inverseSurface = Neutral94,
    inverseOnSurface = Neutral10,
    error = Error80,
    onError = Error20,
    errorContainer = Error30,
    onErrorContainer = Error90,
    outline = Neutral50,
    outlineVariant = NeutralVariant25,
    scrim = Neutral100.copy(alpha = 0.3f),
    surfaceBright = Neutral24,
    surfaceContainer = Neutral12,
    surfaceContainerHigh = Neutral17,
    surfaceContainerHighest = Neutral20,
    surfaceContainerLow = Neutral10,
    surfaceContainerLowest = Neutral5,
    surfaceDim = Neutral0,
)

/**
 * The tone comes from the system dark-theme setting: Violet80 (0xFFD0BCFF) when the system is dark
 * and Violet50 (0xFF855EE1) otherwise.
 */
val ColorScheme.aiAccent: Color
    /**
     * The getter must be composable because isSystemInDarkTheme is, so aiAccent can only be read
     * during composition; reading it from ordinary code will not compile.
     */
    @Composable
    get() {
        return if (isSystemInDarkTheme()) Violet80 else Violet50
    }

/**
 * Returns the same five colors in the same order on each call, and a new list object each time.
 * These are also the first five entries of getSparkleColorsLong, so both gradients start alike.
 */
fun ColorScheme.getSparkleColors(): List<Color> {
    return listOf(
        Color(0xFF5C8DFF),
        Color(0xFFA079FF),
        Color(0xFFD06AD6),
        Color(0xFFEB6296),
        Color(0xFFFF7257)
    )
}

// The sparkle colors followed by the same colors in reverse order.
fun ColorScheme.getSparkleColorsLong(): List<Color> {
    // The ten entries read the same forwards and backwards. A gradient drawn across them starts
    // and ends on 0xFF5C8DFF and has two 0xFFFF7257 entries together at the center, giving a flat
    // band there. Laid end to end, one copy ends on the color the next begins with.
    return listOf(
        Color(0xFF5C8DFF),
        Color(0xFFA079FF),
        Color(0xFFD06AD6),
        Color(0xFFEB6296),
        Color(0xFFFF7257),
        Color(0xFFFF7257),
        Color(0xFFEB6296),
        Color(0xFFD06AD6),
        Color(0xFFA079FF),
        Color(0xFF5C8DFF)
    )
}

/**
 * Returns the darkScheme instance built at load, the same object on every call.
 */
fun getDarkColorScheme(): ColorScheme = darkScheme

/**
 * Returns the lightScheme instance built at load, the same object on every call.
 */
fun getLightColorScheme(): ColorScheme = lightScheme
