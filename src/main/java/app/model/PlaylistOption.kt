package app.model

/**
 * A row of a playlist's option list (app.options.OptionListAdapter). [viewType] picks the row's
 * layout: a track row, a section row, or, for any other value, a picture row that shows a
 * [TrackOption]'s image.
 */
sealed class PlaylistOption(val viewType: Int) {
    object TrackViewType {
        const val viewType = 0
    }

    object SectionViewType {
        const val viewType = 1
    }

    /** A section of the list. */
    object SectionOption : PlaylistOption(SectionViewType.viewType)

    /** A track, shown by its cover picture. */
    data class TrackOption(val imageUrl: String) : PlaylistOption(IMAGE_VIEW_TYPE)

    private companion object {
        const val IMAGE_VIEW_TYPE = 2
    }
}
