/*
 * Handles a click by switching on the action code given at construction, and each code casts the
 * owner to one particular activity, so pairing a code with another activity throws
 * ClassCastException. Code 0 closes the gallery picker, 1 saves the cropped image and opens the
 * preview, 2 requests the phone-state permission, 3 lowers the overlay opacity by one step, and
 * any other value opens the eye-comfort end-time picker. Every view is reached through
 * owner.binding(), cast to that screen's binding type.
 */
package app.gallery

import android.app.TimePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import binding.ActivityActiveControlCenterBinding
import binding.CropBinding
import binding.PositionActivityBinding
import binding.ScreenColorTempBinding
import com.canhub.cropper.CropImageView
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.chooseFG.ActivityChooseFromGallery
import com.calrinia.notificationcenter.ios.activities.edit.EditPhotoActivity
import com.calrinia.notificationcenter.ios.activities.permission.ActiveControlCenterActivity
import com.calrinia.notificationcenter.ios.activities.position.PositionActivity
import com.calrinia.notificationcenter.ios.activities.preview.PreviewActivity
import com.calrinia.notificationcenter.ios.activities.screenColorTemp.ScreenColorTemp
import app.colortemp.listeners.EyeComfortToDismissListener
import app.colortemp.listeners.EyeComfortToTimeListener
import app.controlcenter.prefs.PreferenceUtils
import base.BaseActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CropOrSettingClickListener(
    val owner: BaseActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 ->
                (owner as ActivityChooseFromGallery).finish()

            1 -> {
                val owner = owner as EditPhotoActivity
                (owner.binding() as CropBinding).progress.visibility = View.VISIBLE
                val bitmap = (owner.binding() as CropBinding).cropView.getCroppedImage()
                // When the crop yields null, this branch does nothing further and no file or
                // preview is made.
                if (bitmap != null) {

                    val imageDir = File(owner.cacheDir, "images")
                    imageDir.mkdirs()
                    // The name is only as fine as the current second, so two saves within the same
                    // second share one file name and the later one overwrites the earlier one.
                    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                    val imageFileName = "JPEG_$timeStamp.jpg"
                    val imageFile = File(imageDir, imageFileName)

                    // Save cropped bitmap to the file
                    try {
                        val fos = FileOutputStream(imageFile)
                        // Quality 100 is the top JPEG quality. compress returns false rather than
                        // throwing when it cannot encode, and the check below turns that into an
                        // IOException so both failures reach the same catch.
                        val written = bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            fos
                        )
                        fos.close()
                        if (!written) throw IOException("cropped image not written")
                    } catch (e: IOException) {
                        // A failed write is logged and the crop screen stays; no preview starts
                        // with a missing or partial file.
                        e.printStackTrace()
                        (owner.binding() as CropBinding).progress.visibility = View.GONE
                        return
                    }
                    // Start PreviewActivity with the saved image URI
                    val imageUri = Uri.fromFile(imageFile)
                    val intent = Intent(owner, PreviewActivity::class.java).apply {
                        putExtra("imageUri", imageUri)
                    }
                    owner.startActivity(intent)
                    (owner.binding() as CropBinding).progress.visibility = View.GONE
                    // Finishing after starting the preview takes the crop screen off the back
                    // stack, so Back from the preview does not return to it.
                    owner.finish()
                }
            }

            3 -> {
                val owner = owner as PositionActivity
                val opacityValue: Int = PreferenceUtils.getInstance(owner)
                    .getInt("floatingview_opacity", 70)
                // Example: a stored 70 (also the default when unset) becomes 69, and the seekbar
                // gets 69 / 5.0 = 13.8. A stored 0 gives -1, which fails the check, so nothing is
                // saved or restarted.
                val newOpacityValue = opacityValue - 1
                if (newOpacityValue >= 0) {
                    (owner.binding() as PositionActivityBinding).opacitySeekbar.setProgress(
                        newOpacityValue / 5.0f
                    )
                    PreferenceUtils.getInstance(owner)
                        .putInt(newOpacityValue, "floatingview_opacity")
                    owner.startOverlayService()
                }
            }

            2 -> {
                val owner = owner as ActiveControlCenterActivity
                (owner.binding() as ActivityActiveControlCenterBinding).frAds.visibility = View.GONE
                // Ads are hidden before the system permission dialog opens. The result goes to
                // whatever callback permissionLauncher was registered with.
                owner.permissionLauncher.launch("android.permission.READ_PHONE_STATE")
            }

            else -> {
                val owner = owner as ScreenColorTemp
                // isPaused keeps repeated taps from stacking pickers. This branch sets it but
                // never clears it, so clearing it is left to other code.
                if (!owner.isPaused) {
                    owner.isPaused = true
                    val calendar: Calendar = Calendar.getInstance()
                    val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
                    val minute: Int = calendar.get(Calendar.MINUTE)

                    val defaultTime = owner.preferenceHelper.getEyeComfortEnd().split(":")
                    // Parsed only to validate the stored time format
                    defaultTime[0].toInt()
                    defaultTime[1].toInt()
                    (owner.binding() as ScreenColorTempBinding).frNativeAds.visibility = View.GONE
                    // The picker opens at the current time in 24-hour form, not at the stored end
                    // time. The chosen time goes to EyeComfortToTimeListener and dismissal to
                    // EyeComfortToDismissListener.
                    val timePicker = TimePickerDialog(owner,
                        EyeComfortToTimeListener(owner),
                        hour, minute, true)
                    timePicker.setOnDismissListener(EyeComfortToDismissListener(owner))
                    timePicker.setTitle(owner.getString(R.string.string_select_time))
                    timePicker.show()
                }
            }
        }
    }
}
