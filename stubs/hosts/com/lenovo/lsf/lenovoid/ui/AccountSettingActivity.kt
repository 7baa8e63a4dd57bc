/*
 * Stand-in of the vendor account app's account settings screen (package com.lenovo.lsf), which the
 * app opens to let the user sign out: it shows the signed-in account and a "Sign out" button that
 * ends the session in the account SDK stand-in (which broadcasts the status change).
 */
package com.lenovo.lsf.lenovoid.ui

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lenovo.lsf.lenovoid.LsfAccountStore

class AccountSettingActivity : Activity() {
    lateinit var signOutButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val account = LsfAccountStore.account(this)
        signOutButton = Button(this).apply {
            text = "Sign out"
            isEnabled = account != null
            setOnClickListener {
                LsfAccountStore.signOut(this@AccountSettingActivity)
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = account?.email ?: "Not signed in" })
            addView(signOutButton)
        })
    }
}
