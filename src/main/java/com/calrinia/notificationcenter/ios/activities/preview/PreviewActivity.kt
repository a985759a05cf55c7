/*
 * Lets the user preview an image whose Uri arrives as an intent extra, optionally blur it, and
 * save it as the wallpaper. initViews first shows the stored unblurred wallpaper. An IO coroutine
 * then decodes the picked image, corrects its EXIF orientation through fixOrientation, caps its
 * height and Base64-encodes it into encodedImage. The blur button toggles a Blurry overlay on the
 * container and records the choice under "is_blur". The save button stores encodedImage and the
 * shown, possibly blurred, image in WallpaperStore, notifies ControlCenterService and opens
 * BackgroundActivity; encodedImage and blurActive carry the state between these paths.
 */
package com.calrinia.notificationcenter.ios.activities.preview

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.background.BackgroundActivity
import com.calrinia.notificationcenter.ios.service.ControlCenterService
import jp.wasabeef.blurry.Blurry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wallpaper.WallpaperStore
import binding.LoadingOverlayBinding
import base.BaseBindingActivity as BaseActivity
import app.controlcenter.prefs.PreferenceUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

@Suppress("DEPRECATION", "NAME_SHADOWING")
class PreviewActivity : BaseActivity<LoadingOverlayBinding>(), View.OnClickListener {
    /**
     * True while a Blurry overlay sits on ivWallpaperContainer; initViews resets it to false, and
     * the save path reads it to decide whether the stored copy is blurred.
     */
    private var blurActive = false
    /**
     * Value of "is_blur" read at startup, before the decoding coroutine resets that preference to
     * false.
     */
    private var blurSaved = false
    private var imageUri: Uri? = null
    /**
     * Base64 JPEG of the image to save; an empty string means no image, and both initViews and the
     * save path test for it.
     */
    private var encodedImage:String? = ""

    override fun onClick(view: View?) {
        when (view?.id) {

            // Each tap alternates between removing the overlay and drawing a radius 18, sampling 7
            // blur onto the container asynchronously with a 200 ms fade.
            R.id.bt_blur_container -> {
                if (blurActive) {
                    Blurry.delete(binding.ivWallpaperContainer)
                    blurActive = false
                } else {
                    Blurry.with(this)
                        .radius(18)
                        .sampling(7)
                        .async()
                        .animate(200)
                        .onto(binding.ivWallpaperContainer)
                    blurActive = true
                }
                PreferenceUtils.getInstance(this).putBoolean("is_blur", blurActive)
            }
            R.id.bt_save_container -> {

                binding.progress.visibility = View.VISIBLE
                var type = 2
                PreferenceUtils.getInstance(this).putInt(type, "wallpaper_type")

                // The unblurred image goes in the false slot; the true slot gets whatever ivWallpaper
                // shows, written later on the IO thread.
                WallpaperStore.saveWallpaper(this,encodedImage,false)
                if(encodedImage!="") {
                    // Base64.DEFAULT matches the flags used by encodeToBase64, so the stored
                    // string decodes back to the JPEG bytes.
                    val imageBytes = Base64.decode(encodedImage, Base64.DEFAULT)
                    val bitmap: Bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

                    if(blurActive) {
                        // Same radius and sampling as the overlay, but without async, so the
                        // blurred bitmap replaces the image inside ivWallpaper itself rather than
                        // covering it.
                        Blurry.with(this)
                            .radius(18)
                            .sampling(7)
                            .from(bitmap)
                            .into(binding.ivWallpaper)
                    }
                    CoroutineScope(Dispatchers.IO).launch {
                        // When blur is on, ivWallpaper holds the blurred copy from the step above, so
                        // the true slot stores the blurred image.
                        // A wallpaper view left empty by a failed pick stores the image itself.
                        val shownBitmap: Bitmap = (binding.ivWallpaper.drawable as? BitmapDrawable)?.bitmap ?: bitmap
                      val encoded =  BitmapHelper.encodeToBase64(shownBitmap)
                        WallpaperStore.saveWallpaper(this@PreviewActivity, encoded, true)
                        withContext(Dispatchers.Main) {
                            // Both the overlay and write-settings permissions must be granted;
                            // otherwise the wallpaper is still stored but the service gets no
                            // update intent.
                            if (Settings.canDrawOverlays(this@PreviewActivity) && Settings.System.canWrite(this@PreviewActivity)) {
                                val serviceIntent = Intent(this@PreviewActivity, ControlCenterService::class.java)
                                serviceIntent.action = "com.control.iso.action.updatewallapper"
                                startService(serviceIntent)
                            }

                            // The progress bar is hidden here, or at once below when encodedImage
                            // is empty.
                            binding.progress.visibility = View.GONE

                        }
                    }
                }
                if (encodedImage == "") binding.progress.visibility = View.GONE
               // Runs at once on the main thread, without waiting for the IO coroutine to write
               // the true slot.
               startActivity(Intent(this, BackgroundActivity::class.java).apply { putExtra("start","preview") })

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun initData() {

    }

    override fun initViews() {

        blurSaved = PreferenceUtils.getInstance(this).getBoolean("is_blur",false)
        // imageUri is null when the extra is missing.
        imageUri = intent.getParcelableExtra("imageUri") as Uri?

        Blurry.delete(binding.ivWallpaperContainer)
        blurActive = false

        CoroutineScope(Dispatchers.IO).launch {
            var bitmap: Bitmap? = null
            var picked: String? = null
            try {
                // With a null uri or any failure below, bitmap stays null, encodedImage keeps its
                // earlier value, and ivWallpaper is cleared.
                val imageStream = if(imageUri!=null) contentResolver.openInputStream(imageUri!!) else null
                val decoded = imageStream.use { BitmapFactory.decodeStream(it) }
                bitmap = fixOrientation(decoded, imageUri)
                val height = bitmap.height
                val width = bitmap.width
                // Downscale tall images to a height of 1920 px, keeping the aspect ratio
                if (height > 1920) {
                    // For example, a 3000 x 4000 image becomes 3000*1920/4000 = 1440 by 1920; a
                    // 1080 x 1500 image is left as it is.
                    bitmap =
                        Bitmap.createScaledBitmap(bitmap, width * 1920 / height, 1920, true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if(bitmap!=null) {
                picked = BitmapHelper.encodeToBase64(
                    bitmap
                )
            }



            withContext(Dispatchers.Main) {
                // After a failed decode, encodedImage keeps the value loaded from WallpaperStore,
                // so a later save writes the stored image back.
                if (picked != null) encodedImage = picked
                binding.progress.visibility = View.GONE
                binding.ivWallpaper.setImageBitmap(bitmap)
                binding.ivWallpaper.refreshDrawableState()
                // Matches blurActive being false on entry; only the blur button writes the flag
                // again.
                PreferenceUtils.getInstance(this@PreviewActivity).putBoolean("is_blur",false)
            }
        }

        // Runs on the main thread right after the IO coroutine starts, so the stored wallpaper
        // shows first; once decoding finishes, the coroutine replaces encodedImage and ivWallpaper
        // with the picked image.
        encodedImage = WallpaperStore.loadWallpaper(this, false)
        binding.btBlurContainer.setOnClickListener(this)
        binding.btSaveContainer.setOnClickListener(this)

        if(encodedImage!="") {
            val imageBytes = Base64.decode(encodedImage, Base64.DEFAULT)
            val bitmap: Bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            binding.ivWallpaper.setImageBitmap(bitmap)
            // With blurSaved set, the posted call only removes an overlay from the container;
            // blurActive stays false.
            if(blurSaved){
                // Deferred until ivWallpaper has been laid out.
                binding.ivWallpaper.post {
                    Blurry.delete(binding.ivWallpaperContainer)
                }
            }
        }

       else{
            // With no stored wallpaper, the bundled theme_1 drawable is shown, and encodedImage
            // stays empty unless the coroutine supplies an image.
            binding.ivWallpaper.setImageResource(
                R.drawable.theme_1
            )
        }

    }

    override fun initListeners() {

    }

    override fun initObservers() {

    }

    /**
     * Looks for a file path behind imageUri in two tries, reads that file's EXIF orientation and
     * returns a rotated or mirrored copy; when no path or EXIF data can be read, the input bitmap
     * is returned unchanged.
     */
    private fun fixOrientation(bitmap: Bitmap, imageUri: Uri?): Bitmap {
        val pathImg: String
        var imagePath: String? = ""
        try {
            // First try: a document id such as "image:42" splits into "image" and "42", and the
            // MediaStore images table is queried for the DATA column of _ID 42. A non-document uri
            // or an id without ':' throws here and leaves the path empty.
            val documentId: String = DocumentsContract.getDocumentId(imageUri)
            val idParts = documentId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val imgId = idParts[1]
            val column = arrayOf(MediaStore.Images.Media.DATA)
            val selection = MediaStore.Images.Media._ID + "=?"
            val cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                column, selection, arrayOf(imgId), null
            )
            // DEFAULT_ID is 0, the index of the only requested column.
            val columnIndex = cursor!!.getColumnIndex(column[DEFAULT_ID])
            if (cursor.moveToFirst()) {
                val path: String = cursor.getString(columnIndex) ?: ""
                imagePath = path
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
            imagePath = ""
        }
        // Second try: query the uri itself for a DATA column. A null cursor falls back to the
        // uri's path, while a missing column or an empty cursor throws and leaves the path empty.
        if (imagePath == "") {
            try {
                val cursor = contentResolver.query(imageUri!!, null, null, null, null)
                val idx: Int
                if (cursor == null) {
                    imagePath = imageUri.path
                } else cursor.use {
                    cursor.moveToFirst()
                    idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    imagePath = cursor.getString(idx)
                    cursor.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                imagePath = ""
            }
        }
        if (!imagePath.isNullOrEmpty()) {
            pathImg = File(imagePath).absolutePath
            var exif: ExifInterface? = null

            try {
                exif = ExifInterface(pathImg)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // If the file could not be opened, exif is null and the decoded bitmap is returned as
            // it is.
            val orientation =
                (exif ?: return bitmap).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            // Only the 90, 180 and 270 degree rotations and the plain horizontal and vertical
            // flips are undone; transpose, transverse, normal and undefined values keep the
            // bitmap.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> return BitmapHelper.rotate(bitmap, 90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> return BitmapHelper.rotate(bitmap, 180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> return BitmapHelper.rotate(bitmap, 270f)
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> return BitmapHelper.flip(bitmap, true, false)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> return BitmapHelper.flip(bitmap, false, true)
                else -> return bitmap
            }
        }
        return bitmap
    }

    companion object BitmapHelper {
        const val DEFAULT_ID: Int = 0

        /**
         * Compresses at JPEG quality 100, which drops any alpha channel; Base64.DEFAULT inserts
         * line breaks, which Base64.decode with the same flag accepts.
         */
        fun encodeToBase64(bitmap: Bitmap): String {
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
        }

        /**
         * Returns a new filtered bitmap; 90 and 270 degrees swap the sides, so 1440 x 1920 becomes
         * 1920 x 1440.
         */
        fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
            val matrix = Matrix()
            matrix.postRotate(degrees)
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

        /**
         * A scale of -1 mirrors the chosen axis about the bitmap's origin, and createBitmap keeps
         * the result's size equal to the input's.
         */
        fun flip(bitmap: Bitmap, horizontal: Boolean, vertical: Boolean): Bitmap {
            val matrix = Matrix()
            matrix.preScale(if (horizontal) -1f else 1f, if (vertical) -1f else 1f)
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }

    /**
     * Inflates LoadingOverlayBinding, the type argument given to the base class, whose views this
     * class reaches through binding.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): LoadingOverlayBinding {
        return LoadingOverlayBinding.inflate(layoutInflater)
    }
}
