package network

/** Maps a response (or an error body) to the app's model. */
interface ErrorMapper<I, O> {
    fun map(response: I): O
}
