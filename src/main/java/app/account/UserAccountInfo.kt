/*
 * User profile fields, all nullable; the phone number defaults to null when omitted.
 */
package app.account

data class UserAccountInfo(
    val name: String?,
    val email: String?,
    val phoneNumber: String? = null
)
