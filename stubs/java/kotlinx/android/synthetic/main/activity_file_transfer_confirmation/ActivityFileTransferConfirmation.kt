// Stands in for the view properties the Kotlin Android Extensions plugin generates from
// res/layout/activity_file_transfer_confirmation.xml (the plugin is not available here).
package kotlinx.android.synthetic.main.activity_file_transfer_confirmation

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.mirivio.android.walmart.R

/**
 * Every property here calls findViewById on each read and throws when the view is missing; the
 * plugin's own properties cache the view and give null instead.
 */
val Activity.transfer_confirmation_title: TextView
    get() = findViewById<TextView>(R.id.transfer_confirmation_title)!!

val Activity.transfer_confirmation_description: TextView
    get() = findViewById<TextView>(R.id.transfer_confirmation_description)!!

val Activity.origin_icon: ImageView
    get() = findViewById<ImageView>(R.id.origin_icon)!!

val Activity.transfer_source_text: TextView
    get() = findViewById<TextView>(R.id.transfer_source_text)!!

val Activity.transfer_direction: ImageView
    get() = findViewById<ImageView>(R.id.transfer_direction)!!

val Activity.destination_icon: ImageView
    get() = findViewById<ImageView>(R.id.destination_icon)!!

val Activity.transfer_destination_text: TextView
    get() = findViewById<TextView>(R.id.transfer_destination_text)!!

val Activity.space_needed_bytes: TextView
    get() = findViewById<TextView>(R.id.space_needed_bytes)!!

val Activity.destination_free_space_text: TextView
    get() = findViewById<TextView>(R.id.destination_free_space_text)!!

val Activity.destination_free_space_bytes: TextView
    get() = findViewById<TextView>(R.id.destination_free_space_bytes)!!

val Activity.storage_status_icon: ImageView
    get() = findViewById<ImageView>(R.id.storage_status_icon)!!

val Activity.storage_status: TextView
    get() = findViewById<TextView>(R.id.storage_status)!!

val Activity.busyIndicator: ProgressBar
    get() = findViewById<ProgressBar>(R.id.busyIndicator)!!

val Activity.transfer_confirmation_cancel: Button
    get() = findViewById<Button>(R.id.transfer_confirmation_cancel)!!

val Activity.transfer_confirmation_continue_button: Button
    get() = findViewById<Button>(R.id.transfer_confirmation_continue_button)!!
