package theme

/** How the system bars draw their icons over the colour a screen gives them. */
enum class SystemBarStyles {
    /** Icons follow the theme: dark icons in the light theme, light icons in the dark theme. */
    DEFAULT,
}
